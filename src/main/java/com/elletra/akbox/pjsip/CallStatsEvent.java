package com.elletra.akbox.pjsip;

import net.gotev.sipservice.RtpStreamStats;

/**
 * Posted on the EventBus by SipReceiver when the SIP service reports call statistics; only
 * getCallId is readable.
 */
public class CallStatsEvent {

    private int callId;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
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
