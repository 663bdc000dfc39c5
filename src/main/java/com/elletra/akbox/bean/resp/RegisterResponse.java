/*
 * Registration response: the inherited code and msg fields, plus a data object whose five fields
 * Gson fills from snake_case JSON keys through SerializedName.
 */
package com.elletra.akbox.bean.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 注册接口响应实体类
 */
public class RegisterResponse extends BaseResponse {
    @SerializedName("data") public DataDTO data;

    /**
     * Prints only data and leaves out the inherited code and msg; when data is missing it shows as
     * data=null.
     */
    @Override
    public String toString() {
        return "RegisterResponse{" +
                "data=" + data +
                '}';
    }

    /**
     * All five fields are strings. A key absent from the JSON leaves its field null, and toString
     * then shows it as 'null'.
     */
    public static class DataDTO {
        @SerializedName("user_id") public String userId;
        @SerializedName("alias") public String alias;
        @SerializedName("sip_account") public String sipAccount;
        @SerializedName("register_time") public String registerTime;
        @SerializedName("cert") public String cert;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "userId='" + userId + '\'' +
                    ", alias='" + alias + '\'' +
                    ", sipAccount='" + sipAccount + '\'' +
                    ", registerTime='" + registerTime + '\'' +
                    ", cert='" + cert + '\'' +
                    '}';
        }
    }
}
