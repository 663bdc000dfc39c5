/*
 * Holds one SIP status value: 1 registered, 0 stack running, -1 down.
 */
package com.elletra.akbox.pjsip;

public class StackStatusEvent {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
