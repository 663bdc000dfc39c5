/*
 * Carries an incoming call from SipReceiver.onIncomingCall to EventBus subscribers: account, call
 * id, remote URI and whether it offers video.
 */
package com.elletra.akbox.pjsip;

public class IncomingCallEvent {

    private int callId;
    private String accountId;
    private String remoteUri;
    private boolean video;

    public String getAccountId() {
        return accountId;
    }

    public int getCallId() {
        return callId;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public boolean isVideo() {
        return video;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * The display name is accepted but not kept, so subscribers identify the caller from
     * getRemoteUri.
     */
    public void setDisplayName(String displayName) {
    }
}
