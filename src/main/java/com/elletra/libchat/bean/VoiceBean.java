package com.elletra.libchat.bean;

/**
 * Body of a voice message: the recording plus its length in seconds.
 */
public class VoiceBean extends MediaBean {
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
