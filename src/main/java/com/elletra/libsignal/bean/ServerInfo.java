/*
 * Mutable description of a server endpoint. It holds host and port, plus a push token, a box id, a
 * uuid and the CertInfo used with it, with plain getters and setters and no validation.
 */
package com.elletra.libsignal.bean;

public class ServerInfo {
    private String host;
    /**
     * Stored as given, with no range check applied.
     */
    private int port;
    private String pushToken;
    private String boxId;
    private String uuid;
    // 证书
    private CertInfo certInfo;

    /**
     * Argument order differs from field order: boxId and uuid come before pushToken, so positional
     * calls must follow this signature, not the field list.
     */
    public ServerInfo(String host, int port, String boxId, String uuid, String pushToken, CertInfo certInfo) {
        this.host = host;
        this.port = port;
        this.boxId = boxId;
        this.uuid = uuid;
        this.pushToken = pushToken;
        this.certInfo = certInfo;
    }

    public String getBoxId() {
        return boxId;
    }

    public CertInfo getCertInfo() {
        return certInfo;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setCertInfo(CertInfo certInfo) {
        this.certInfo = certInfo;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
