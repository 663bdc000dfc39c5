/*
 * Single listener that ChatManager tells when a message is stored, reports progress, or fails.
 */
package com.elletra.libchat.listener;

import com.elletra.libchat.bean.MessageBean;

public interface MessageChangeListener {
    void onMessageSaved(MessageBean message);
    void onMessageProgress(String id,int progress);
    void onMessageFailed(String messageId);
}
