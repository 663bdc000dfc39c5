package com.elletra.libchat.bean;

/**
 * Common body of attachment messages, stored as JSON in MessageBean.content. mimeType holds the
 * file extension without the dot (e.g. "jpg", "mp4"), which FileUtils.getFileIcon matches.
 */
public class MediaBean {
    private String fileName;
    private String filePath;
    private String mimeType;
    private long fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
