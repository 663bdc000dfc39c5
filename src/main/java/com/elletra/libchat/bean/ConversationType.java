package com.elletra.libchat.bean;

/**
 * Kind of conversation, derived from the conversation id prefix ("group/", "mcu/", else personal).
 * CONVERSATION_BEAN.CONVERSATION_TYPE stores the ordinal, so new values go at the end.
 */
public enum ConversationType {
    PERSON,
    GROUP,
    MCU
}
