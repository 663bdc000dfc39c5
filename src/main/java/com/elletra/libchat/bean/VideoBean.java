package com.elletra.libchat.bean;

/**
 * Body of a video message: the file plus a thumbnail image path and the length in seconds.
 */
public class VideoBean extends MediaBean {
    private String thumbPath;
    private int duration;

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
