/*
 * Mutable holder for one download's path, name, total size, received byte count and session id,
 * set and read through plain setters and getters with no checks or links between the values.
 */
package com.elletra.libsignal;

/**
 * Plain holder. Until set, the strings are null and the sizes are 0.
 */
public class FileDownload {
    private String filePath;
    private String fileName;
    private long fileSize;
    private int receivedBytes;
    private String sessionId;

    public int getReceivedBytes() {
        return receivedBytes;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setReceivedBytes(int receivedBytes) {
        this.receivedBytes = receivedBytes;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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
     * Ignores its argument and changes no field.
     */
    public void onMessage(String message) {
    }
}
