/*
 * Describes one media-state change on a call: account, call id, which media state and whether it
 * is on; the values are readable only through toString.
 */
package com.elletra.akbox.pjsip;

import net.gotev.sipservice.MediaState;

public class CallMediaStateEvent {

    private String accountId;
    private int callId;
    private MediaState stateType;
    private boolean stateValue;

    @Override
    public String toString() {
        return "CallMediaStateEvent{" +
                "accountID='" + accountId + '\'' +
                ", callID=" + callId +
                ", stateType=" + stateType +
                ", stateValue=" + stateValue +
                '}';
    }
}
