package com.elletra.libchat.bean;

/**
 * State of an outgoing message. The order is fixed: SENDING must stay first (ordinal 0), because
 * BaseProvider shows the progress bar for ordinal 0 only, ordinals travel in handler messages and
 * MESSAGE_BEAN.SEND_STATUS stores the ordinal.
 */
public enum SendStatus {
    SENDING,
    DELIVERED,
    FAILURE
}
