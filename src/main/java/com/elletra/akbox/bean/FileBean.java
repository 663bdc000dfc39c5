package com.elletra.akbox.bean;

import java.util.Date;

/**
 * One local file as the file explorer lists it. mimeType holds the file extension, which the
 * AppUtils type checks and the icon lookup take.
 */
public class FileBean {
    private String fileName; // 文件名
    private String filePath; // 文件路径
    private long fileSize; // 文件大小
    private String mimeType; // 文件类型(扩展名)
    private Date createTime; // 修改时间
    private boolean check; // 是否选中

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

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
