package com.elletra.libsignal;

/**
 * Plain holder. Until set, the strings are null and the size and status are 0.
 */
public class FileDownload {
    private String url;
    private String fileName;
    private long fileSize;
    private int status;
    private String sessionId;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Does nothing here; subclasses may override it to react to messages.
     */
    public void onMessage(String message) {
    }
}
