/*
 * Adds a data object holding three port numbers. Each port is a boxed Integer, so a key missing
 * from the JSON leaves the field null rather than 0.
 */
package com.elletra.akbox.bean.resp;

import com.google.gson.annotations.SerializedName;

public class GetServerPortResponse extends BaseResponse {
    @SerializedName("data") public ServerPortInfo data;

    public static class ServerPortInfo {
        @SerializedName("mediaPort") public Integer mediaPort;
        @SerializedName("sipPort") public Integer sipPort;
        @SerializedName("tlsPort") public Integer tlsPort;
    }
}
