/*
 * Carries a video width and height from SipReceiver.onVideoSize; subscribers can see them only
 * through toString.
 */
package com.elletra.akbox.pjsip;

public class VideoSizeEvent {
    private int width;
    private int height;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "VideoSizeEvent{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
