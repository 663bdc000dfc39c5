/*
 * Receives conversation list changes from ChatManager: added or updated for each stored message,
 * removed on deletion, and unread reset before counts are cleared.
 */
package com.elletra.libchat.listener;

import com.elletra.libchat.bean.ConversationBean;

public interface ConversationChangeListener {

    void onConversationAdded(ConversationBean conversation);
    void onConversationUpdated(ConversationBean conversation);
    void onConversationRemoved(ConversationBean conversation);
    void onUnreadReset(ConversationBean conversation);
}
