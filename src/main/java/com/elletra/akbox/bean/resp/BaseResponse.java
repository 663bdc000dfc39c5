/*
 * Common code and msg fields that response classes inherit. The code field is a boxed Integer, so
 * it can be null as well as a number.
 */
package com.elletra.akbox.bean.resp;

/**
 * 接口对应的解析过的Json的顶层
 */
public class BaseResponse {
    public Integer code;
    public String msg;

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
