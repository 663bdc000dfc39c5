/*
 * Carries a single received message id and, unlike most events here, is not a BaseEvent.
 */
package com.elletra.libsignal.event;

/**
 * 收到msgId
 */
public class MsgIdEvent {
    public long msgId;

    public MsgIdEvent(long msgId) {
        this.msgId = msgId;
    }
}
