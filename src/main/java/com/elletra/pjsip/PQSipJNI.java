/*
 * Loads the pq-pjsip native library and exposes one native call that creates a media transport
 * adapter, returned as a long.
 */
package com.elletra.pjsip;

public class PQSipJNI {

    static {
        System.loadLibrary("pq-pjsip");
    }

    /**
     * 创建一个转换器
     */
    public static native long pqPjmediaTpAdapterCreate(String sipIp, long endpt, boolean useCustom,
                                                       String stunServer, String username, String password, String realm, int hide) ;
}
