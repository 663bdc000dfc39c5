/*
 * Registration request body in which Gson uses explicit names for four fields, while
 * certVersionId, which has no annotation, keeps its Java field name.
 */
package com.elletra.akbox.bean.req;

import com.google.gson.annotations.SerializedName;

/**
 * 注册接口请求体
 */
public class RegisterRequest {
    @SerializedName("tel")public String tel;
    @SerializedName("password")public String password;
    @SerializedName("csr")public String csr;
    @SerializedName("user_type_id")public Integer userTypeId;
    public Integer certVersionId;
}
