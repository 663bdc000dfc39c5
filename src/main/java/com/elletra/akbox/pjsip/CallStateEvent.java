/*
 * Carries one call-state report from SipReceiver.onCallState to EventBus subscribers, which can
 * read the call id, state code and status code; the account id and connect timestamp appear only
 * in toString.
 */
package com.elletra.akbox.pjsip;

public class CallStateEvent {

    private String accountId;
    private int callId;
    /**
     * State and status codes are passed through unchanged from the SIP service callback.
     */
    private int callStateCode;
    private int callStatusCode;
    /**
     * Connect time as the SIP service reports it, stored as given.
     */
    private long connectTimestamp;

    public int getCallId() {
        return callId;
    }

    public int getCallStateCode() {
        return callStateCode;
    }

    public int getCallStatusCode() {
        return callStatusCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setCallStateCode(int callStateCode) {
        this.callStateCode = callStateCode;
    }

    public void setCallStatusCode(int callStatusCode) {
        this.callStatusCode = callStatusCode;
    }

    public void setConnectTimestamp(long connectTimestamp) {
        this.connectTimestamp = connectTimestamp;
    }

    @Override
    public String toString() {
        return "CallStateEvent{" +
                "accountID='" + accountId + '\'' +
                ", callID=" + callId +
                ", callStateCode=" + callStateCode +
                ", callStatusCode=" + callStatusCode +
                ", connectTimestamp=" + connectTimestamp +
                '}';
    }
}
