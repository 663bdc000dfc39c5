/*
 * Mutable holder for a certificate directory, a private key and that key's password, set together
 * by the constructor and each replaceable through its setter. Nothing is validated, so any field
 * may be null.
 */
package com.elletra.libsignal.bean;

public class CertInfo {
    // 证书所在目录
    private String certDir;
    // 私钥
    private String pKey;
    // 私钥密码
    private String pKeyPasswd;

    public CertInfo(String certDir, String pKey, String pKeyPasswd) {
        this.certDir = certDir;
        this.pKey = pKey;
        this.pKeyPasswd = pKeyPasswd;
    }

    public String getCertDir() {
        return certDir;
    }

    public String getpKey() {
        return pKey;
    }

    public String getpKeyPasswd() {
        return pKeyPasswd;
    }

    public void setCertDir(String certDir) {
        this.certDir = certDir;
    }

    public void setpKey(String pKey) {
        this.pKey = pKey;
    }

    public void setpKeyPasswd(String pKeyPasswd) {
        this.pKeyPasswd = pKeyPasswd;
    }

    @Override
    public String toString() {
        // Renders all three fields in declaration order, each wrapped in single quotes.
        return "CertInfo{" +
                "certDir='" + certDir + '\'' +
                ", pKey='" + pKey + '\'' +
                ", pKeyPasswd='" + pKeyPasswd + '\'' +
                '}';
    }
}
