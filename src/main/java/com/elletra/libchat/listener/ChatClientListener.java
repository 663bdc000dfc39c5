/*
 * Callback that ChatManager.sendMessage calls with each message it has just stored.
 */
package com.elletra.libchat.listener;

import com.elletra.libchat.bean.MessageBean;

public interface ChatClientListener {
    void onMessageReceived(MessageBean message);
}
