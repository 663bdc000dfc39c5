/*
 * Keeps a process-wide map from user id to CUserBean. ChatManager reads it to set conversation
 * titles and avatars when storing messages.
 */
package com.elletra.libchat.manager;

import com.elletra.libchat.bean.CUserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatUserManager {
    private Map<String, CUserBean> userCache;

    private ChatUserManager() {
        userCache = new HashMap<>();
    }

    public static ChatUserManager getInstance() {
        return ChatUserManagerHolder.instance;
    }

    public void cacheUser(CUserBean user) {
        // A user with an existing id replaces the earlier entry, so the last one cached wins.
        userCache.put(user.id, user);
    }

    public void cacheUsers(List<CUserBean> userList) {
        for (CUserBean user : userList) {
            cacheUser(user);
        }
    }

    public CUserBean getCachedUser(String userId) {
        // Returns null for an id that was never cached.
        return userCache.get(userId);
    }

    private static class ChatUserManagerHolder {
        private static final ChatUserManager instance = new ChatUserManager();
    }
}
