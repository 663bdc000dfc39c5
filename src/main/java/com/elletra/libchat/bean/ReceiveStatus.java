package com.elletra.libchat.bean;

/**
 * State of an incoming message: Received (attachment not downloaded yet), Downloading, Downloaded,
 * and Played for voice messages that have been listened to. MESSAGE_BEAN.RECEIVE_STATUS stores the
 * ordinal, so new values go at the end.
 */
public enum ReceiveStatus {
    Received,
    Downloading,
    Downloaded,
    Played
}
