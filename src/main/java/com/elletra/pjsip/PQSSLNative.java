/*
 * Declares native RSA, AES and key/CSR generation routines implemented in the pq-pjsip library,
 * which the static block loads when the class initializes.
 */
package com.elletra.pjsip;

public class PQSSLNative {

    public static native byte[] encodeByRSAPubKey(byte[] pubKey, byte[] data);
    public static native byte[] decodeByRSAPubKey(byte[] pubKey, byte[] data);
    public static native byte[] encodeByRSAPrivateKey(byte[] priKey, byte[] data);
    public static native byte[] decodeByRSAPrivateKey(byte[] priKey, byte[] data, String passwd);
    /**
     * 使用pubkey验证签名
     */
    public static native int verifyByRSAPubKey(byte[] pubKey, byte[] data, byte[] dataSigned);
    public static native byte[] signByRSAPrivateKey(byte[] priKey, byte[] data);
    public static native byte[] encodeByAES(byte[] keyBuf, byte[] data, int flag, String iv);
    public static native byte[] decodeByAES(byte[] keyBuf, byte[] data, int flag, String iv);
    public static native String[] genPKeyCSR(String password);

    static {
        // This load must succeed before any native method here is called. A missing library throws
        // UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("pq-pjsip");
    }

}
