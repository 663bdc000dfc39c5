package com.elletra.akbox.pjsip;

import net.gotev.sipservice.RtpStreamStats;

/**
 * Posted on the EventBus by SipReceiver when the SIP service reports call statistics; only
 * getCallId and getDuration are readable.
 */
public class CallStatsEvent {

    private int callId;
    private int duration;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    /** The call's length in seconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAccountId(String accountId) {
    }

    public void setStateCode(int stateCode) {
    }

    public void setStatusCode(int statusCode) {
    }

    public void setAudioStats(RtpStreamStats audioStats) {
    }

    public void setVideoStats(RtpStreamStats videoStats) {
    }
}
