package com.elletra.akbox.net;

import com.elletra.akbox.bean.req.GetServerPortRequest;
import com.elletra.akbox.bean.req.RegisterRequest;
import com.elletra.akbox.bean.req.ValidateRequest;
import com.elletra.akbox.bean.resp.BaseResponse;
import com.elletra.akbox.bean.resp.GetServerPortResponse;
import com.elletra.akbox.bean.resp.RegisterResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * HTTPS REST interface of the box (base url https://<AppConstant.boxAddress>:<AppConstant.serverPort>,
 * see RetrofitManager). Every request is a JSON body, every reply a BaseResponse with code 200 on
 * success.
 */
public interface BoxApi {

    /** 获取服务端口 (sip, media, tls) */
    @POST("/api/serverPort")
    Observable<GetServerPortResponse> getServerPort(@Body GetServerPortRequest request);

    /** 验证手机号与邀请码 */
    @POST("/api/validate")
    Observable<BaseResponse> validate(@Body ValidateRequest request);

    /** 注册: 提交密码与CSR, 返回签发的证书(app, box, ca) */
    @POST("/api/register")
    Observable<RegisterResponse> register(@Body RegisterRequest request);
}
