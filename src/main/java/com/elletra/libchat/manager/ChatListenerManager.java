/*
 * Has only a private constructor and an empty holder, so it gives no instance access.
 */
package com.elletra.libchat.manager;

public class ChatListenerManager {

    private ChatListenerManager() {}

    private static class ChatListenerManagerHolder {
    }
}
