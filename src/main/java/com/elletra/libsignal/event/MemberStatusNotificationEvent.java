package com.elletra.libsignal.event;

/**
 * A box member went online or offline. Does not extend BaseEvent, like the other notification
 * events in this package.
 */
public class MemberStatusNotificationEvent {
    /** Member's uuid (phone number). */
    public String uuid;
    /** 0 offline, otherwise online. */
    public int status;

    public int getStatus() {
        return status;
    }
}
