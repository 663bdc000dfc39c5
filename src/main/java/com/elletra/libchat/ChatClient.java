/*
 * Process-wide singleton entry point for the chat library; it delegates to the ChatManager,
 * ChatUserManager, DbManager and ConfigureManager singletons. openUserSession opens a per-user
 * database file, loads conversations and caches the user record. Text sends build a message, make
 * sure the target has a cached user record, and pass both to ChatManager.saveNotice. updateMessage
 * writes through the DbManager that openUserSession initialises.
 */
package com.elletra.libchat;

import android.text.TextUtils;

import com.elletra.libchat.bean.CUserBean;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.UserType;
import com.elletra.libchat.listener.ChatClientListener;
import com.elletra.libchat.manager.ChatManager;
import com.elletra.libchat.manager.ChatUserManager;
import com.elletra.libchat.manager.ConfigureManager;
import com.elletra.libchat.manager.DbManager;
import com.elletra.libchat.other.IConfigure;
import com.elletra.libchat.utils.MsgUtils;

public class ChatClient implements IClient {
    private ChatClientListener listener;



    public static String openConversationId = "";

    public static ChatClient getInstance() {
        return ChatClientHolder.instance;
    }

    private ChatClient() {
    }

    /**
     * Holder idiom: the instance is created when this class is first loaded, on the first
     * getInstance call. Class initialisation makes that creation thread-safe.
     */
    static class ChatClientHolder {
        private static final ChatClient instance = new ChatClient();
    }

    /**
     * 发送消息
     *
     * @param toId 发给谁 群id
     */
    public void sendTextMessage(String toId, String content) {
        // Passes an empty nickname, which the isEmpty check treats as absent, so any cached name
        // is kept.
        sendMessageWithNickname(toId, "", content);
    }

    /**
     * 发送文本消息
     *
     * @param toId     发给谁 群id
     * @param nickname 群id对应的名称
     */
    public void sendMessageWithNickname(String toId, String nickname, String content) {
        MessageBean msg = MsgUtils.createTextMessage(MsgUtils.getReceiver(toId), content);
        CUserBean cUserBean = ChatUserManager.getInstance().getCachedUser(toId);
        // With no cached user for toId, the target is taken as a group. The new record gets GROUP
        // type, toId as its id, and an avatar string made of "intres" followed by the group card
        // mipmap resource id.
        if (cUserBean == null) {
            cUserBean = new CUserBean();
            cUserBean.setType(UserType.GROUP);
            cUserBean.setId(toId);
            cUserBean.setAvatar("intres" + R.mipmap.ic_card_group);
        }
        // A non-empty nickname overwrites the cached name; a null or empty one leaves it.
        if (!TextUtils.isEmpty(nickname)) {
            cUserBean.setNickName(nickname);
        }
        // Cached even when the record came from the cache, so a new or renamed record is stored
        // before saveNotice uses it.
        ChatUserManager.getInstance().cacheUser(cUserBean);
        ChatManager.getInstance().saveNotice(msg, cUserBean);
    }

    public <T extends MessageBean> void sendMessage(T messageBean) {
        ChatManager.getInstance().sendMessage(messageBean);
    }

    public void setConfigure(IConfigure configure) {
        ConfigureManager.getInstance().setConfigure(configure);
    }

    public ChatClientListener getListener() {
        return listener;
    }

    /**
     * 打开用户聊天记录存储会话
     *
     * @param userId
     */
    public void openUserSession(String userId, CUserBean user) {
        // The file name is per user; for example userId "42" opens "im_42.db", so each user's
        // history lives in its own database.
        DbManager.getInstance().init(ChatApplication.application, "im_" + userId + ".db");
        ChatManager.getInstance().loadConversations(user);
        ChatUserManager.getInstance().cacheUser(user);
    }

    /**
     * Identical to openUserSession; both arguments are passed through unchanged.
     */
    public void setCurrentUser(String userId, CUserBean user) {
        openUserSession(userId, user);
    }

    public void setListener(ChatClientListener listener) {
        this.listener = listener;
    }

    public void updateMessage(MessageBean messageBean) {
        // Writes the changed message straight to its DAO, without going through ChatManager.
        DbManager.getInstance().getDaoSession().getMessageBeanDao().update(messageBean);
    }
}
