package com.elletra.libchat.bean;

/**
 * Body of a "super photo" message, read from JSON: thumbnail URL, size in bytes and a transfer
 * status (0 while the transfer is running).
 */
public class SphotoBean {
    private String thumbUrl;
    private long length;
    private int status;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public long getLength() {
        return length;
    }

    public int getStatus() {
        return status;
    }
}
