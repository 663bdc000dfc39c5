/*
 * Keeps the in-memory conversation list and stores messages and conversations through DbManager's
 * greenDAO session. Each store path (addMessage, updateMessage, and through it saveMessage and
 * sendMessage) first runs addConversation. addConversation finds or creates the conversation,
 * updates its title, date, summary and unread count, tells listeners and writes the row. Only
 * after that is the message row written and the single MessageChangeListener told.
 * loadConversations must run after DbManager.init, and it replaces the list with stored rows. The
 * user cache in ChatUserManager supplies titles and avatars.
 */
package com.elletra.libchat.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.elletra.libchat.ChatClient;
import com.elletra.libchat.bean.CUserBean;
import com.elletra.libchat.bean.CallBean;
import com.elletra.libchat.bean.ConversationBean;
import com.elletra.libchat.bean.ConversationBeanDao;
import com.elletra.libchat.bean.ConversationType;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.SendStatus;
import com.elletra.libchat.listener.ConversationChangeListener;
import com.elletra.libchat.listener.MessageChangeListener;
import com.elletra.libchat.listener.MsgOperateListener;
import com.elletra.libchat.utils.MsgUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatManager {
    /**
     * Entries are matched through ConversationBean.equals: addConversation probes with a fresh
     * bean holding only id and type.
     */
    private List<ConversationBean> conversations;
    private List<ConversationChangeListener> conversationListeners;
    /**
     * Only one listener at a time; each set replaces the previous one.
     */
    private MessageChangeListener messageChangeListener;
    private MsgOperateListener msgOperateListener;
    private CUserBean currentUser;

    private ChatManager() {
        this.conversations = new ArrayList<>();
        this.conversationListeners = new ArrayList<>();
    }

    public static ChatManager getInstance() {
        return ChatManagerHolder.instance;
    }

    public void setMsgOperateListener(MsgOperateListener msgOperateListener) {
        this.msgOperateListener = msgOperateListener;
    }

    public MsgOperateListener getMsgOperateListener() {
        return msgOperateListener;
    }

    public void removeConversationListener(ConversationChangeListener conversationChangeListener) {
        conversationListeners.remove(conversationChangeListener);
    }

    /**
     * Updates the conversation before writing the message. It uses insert, not insertOrReplace, so
     * it expects a message row that does not exist yet.
     */
    public void addMessage(MessageBean message, CUserBean user) {
        addConversation(message, user);

        DbManager.getInstance().getDaoSession().getMessageBeanDao().insert(message);

        if (messageChangeListener != null) {
            messageChangeListener.onMessageSaved(message);
        }
    }
    /**
     * Stores a notice that this client makes itself (group joined, created, renamed, member
     * joined or left) in the conversation of user. It is not handed to the network, since every
     * member's client makes its own notice from the same box notification, and it is marked
     * DELIVERED so that opening the chat does not resend it.
     */
    public void saveNotice(MessageBean message, CUserBean user) {
        message.setSendStatus(SendStatus.DELIVERED);
        addMessage(message, user);
    }

    /**
     * Stores a message and shows it without sending it, e.g. the record of a call.
     */
    public void saveMessage(MessageBean message) {
        // Goes through updateMessage, so the conversation title comes from the user cache rather
        // than from a passed user.
        updateMessage(message);
    }

    public CUserBean getCurrentUser() {
        return currentUser;
    }
    public <T extends MessageBean> void updateMessage(T message) {
        // The cache key is derived from the conversation id. An uncached user gives null, and
        // addConversation then keeps the existing title and avatar.
        String conversationId = MsgUtils.extractConversationId(message.getConversationId());
        CUserBean cachedUser = ChatUserManager.getInstance().getCachedUser(conversationId);
        addConversation(message, cachedUser);
        // insertOrReplace lets the same message be stored again, for example after a status
        // change, overwriting its row.
        DbManager.getInstance().getDaoSession().getMessageBeanDao().insertOrReplace(message);
        if (messageChangeListener != null) {
            messageChangeListener.onMessageSaved(message);
        }
    }

    public void setMessageChangeListener(MessageChangeListener messageChangeListener) {
        this.messageChangeListener = messageChangeListener;
    }
    public <T extends MessageBean> void sendMessage(T message) {
        // The message is stored and the conversation updated before ChatClient's listener sees it.
        // With no listener, the message is only stored.
        ChatManager.getInstance().updateMessage(message);
        if (ChatClient.getInstance().getListener() != null) {
            ChatClient.getInstance().getListener().onMessageReceived(message);
        }
    }
    /**
     * The list is filled before this returns, so the conversation list opened next (after login)
     * shows the stored conversations.
     */
    public void loadConversations(CUserBean currentUser) {
        this.currentUser = currentUser;
        // Rows come back newest first; the in-memory sort below also puts rows without a date
        // last.
        List<ConversationBean> list = DbManager.getInstance().getDaoSession().getConversationBeanDao().queryBuilder().orderDesc(ConversationBeanDao.Properties.Date)
                .list();
        sortConversations(list);
        // Clears the previous contents so a second login does not mix lists; no listener is told.
        conversations.clear();
        conversations.addAll(list);
    }

    private void sortConversations(List<ConversationBean> list) {
        Collections.sort(list, new Comparator<ConversationBean>() {
            @Override
            public int compare(ConversationBean c1, ConversationBean c2) {
                // Conversations without a date go last
                if (c1.getDate() == null || c2.getDate() == null) {
                    // c1 null and c2 dated gives 1, so c1 goes after c2; c1 dated and c2 null
                    // gives -1; both null gives 0.
                    return c1.getDate() == null ? (c2.getDate() == null ? 0 : 1) : -1;
                }
                // Compare dates in descending order
                return Long.compare(c2.getDate().getTime(), c1.getDate().getTime());
            }
        });
    }

    public void addConversationListener(ConversationChangeListener conversationChangeListener) {
        this.conversationListeners.add(conversationChangeListener);
    }
    
    /**
     * Returns a new list holding the same bean objects. Conversations of type MCU are kept and
     * stored but never shown.
     */
    public List<ConversationBean> getVisibleConversations() {
        // Filter conversations and return visible items
        List<ConversationBean> visibleConversations = new ArrayList<>();
        for (ConversationBean item : conversations) {
            if (item.getConversationType() != ConversationType.MCU) {
                visibleConversations.add(item);
            }
        }

        return visibleConversations;
    }

    public void removeConversation(String conversationId) {
        for (ConversationBean conversation : conversations) {
            if (conversation.getId().equals(conversationId)) {
                for (ConversationChangeListener conversationChangeListener : conversationListeners) {
                    // Listeners are told before removal, so they can still find the conversation
                    // in the list.
                    conversationChangeListener.onConversationRemoved(conversation);
                }
                conversations.remove(conversation);
                DbManager.getInstance().getDaoSession().getConversationBeanDao().delete(conversation);
                // Stops right after removing from the list being iterated; continuing would make
                // the for-each throw ConcurrentModificationException. An unknown id changes
                // nothing.
                break;
            }
        }


    }

    public void resetUnreadCount(ConversationBean conversation) {
        Log.d("ChatManager", "resetUnreadCount: " + conversation);
        for (ConversationChangeListener conversationChangeListener : conversationListeners) {
            conversationChangeListener.onUnreadReset(conversation);
        }
        // The conversation must be in the list; otherwise indexOf gives -1 and get throws.
        int i = conversations.indexOf(conversation);
        ConversationBean cachedConversation = conversations.get(i);
        cachedConversation.setUnreadCount(0);
        // Both objects are zeroed because the caller's bean and the cached entry can be different
        // instances. The caller's bean is the one written.
        conversation.setUnreadCount(0);
        DbManager.getInstance().getDaoSession().getConversationBeanDao().insertOrReplace(conversation);
    }

    public void notifyMessageProgress(String id, int progress) {
        if (messageChangeListener != null) {
            messageChangeListener.onMessageProgress(id, progress);
        }
    }

    /**
     * Same as notifyMessageProgress.
     */
    public void updateProgress(String id, int progress) {
        notifyMessageProgress(id, progress);
    }

    public void notifyMessageFailed(String messageId) {
        if (messageChangeListener != null) {
            messageChangeListener.onMessageFailed(messageId);
        }
    }

    /**
     * synchronized serializes addConversation calls on the singleton; other methods do not take
     * this lock.
     */
    private synchronized void addConversation(MessageBean message, CUserBean cUserBean) {
        ConversationBean conversationBean = new ConversationBean();
        String conversationId = message.getConversationId();
        ConversationType conversationType = MsgUtils.getConversationType(conversationId);
        conversationBean.setId(message.getConversationId());
        conversationBean.setConversationType(conversationType);
        Log.d("ChatManager", "通过消息添加会话addConversation: " + conversationBean);
        // Even type ids count as received: id 2 sets this, id 3 does not.
        boolean received = message.getType().getId() % 2 == 0;
        String contentSummary = getContentSummary(message);
        boolean contains = conversations.contains(conversationBean);
        if (!contains) {
            conversations.add(conversationBean);
        } else {
            // The probe is swapped for the cached instance, so the changes below land on the list
            // entry.
            int i = conversations.indexOf(conversationBean);
            conversationBean = conversations.get(i);
        }
        if (cUserBean != null) {
            conversationBean.setAvatar(cUserBean.getAvatar());
            conversationBean.setTitle(cUserBean.nickName);
        }
        // Overwritten by this message without comparing dates, so an older message still becomes
        // the latest summary.
        conversationBean.setDate(message.getDate());
        conversationBean.setContent(contentSummary);
        // Messages in the open conversation never raise the unread count. For CALL, only a
        // negative duration counts: -1 adds one, 30 adds nothing. Any other even type always adds
        // one.
        if (received && !message.getConversationId().equals(ChatClient.openConversationId)) {
            if (message.getType() == MessageType.CALL) {
                Gson gson = new Gson();
                CallBean callBean = gson.fromJson(message.getContent(), CallBean.class);
                if (callBean.getDuration() < 0) {
                    conversationBean.setUnreadCount(conversationBean.getUnreadCount() + 1);
                }
            } else {
                conversationBean.setUnreadCount(conversationBean.getUnreadCount() + 1);
            }
        }
        // MCU conversations are stored and counted but never reported, in line with
        // getVisibleConversations.
        if (conversationType != ConversationType.MCU) {
            for (ConversationChangeListener listener : conversationListeners) {
                if (contains) {
                    listener.onConversationUpdated(conversationBean);
                } else {
                    listener.onConversationAdded(conversationBean);
                }
            }
        }
        // Written on every call, for new and existing conversations alike.
        DbManager.getInstance().getDaoSession().getConversationBeanDao().insertOrReplace(conversationBean);
    }


    /**
     * Sent and received kinds of each media type share one fixed label. Kinds not listed, such as
     * text, show their raw content.
     */
    private String getContentSummary(MessageBean message) {
        String contentSummary;
        switch (message.getType()) {
            case IMAGE:
            case IMAGE_SEND:
                contentSummary = "[图片]";
                break;
            case VOICE:
            case VOICE_SEND:
                contentSummary = "[语音]";
                break;
            case VIDEO:
            case VIDEO_SEND:
                contentSummary = "[视频]";
                break;
            case FILE:
            case FILE_SEND:
                contentSummary = "[文件]";
                break;
            case LOCATION:
            case LOCATION_SEND:
                contentSummary = "[位置]";
                break;
            case SPHOTO:
            case SPHOTO_SEND:
                contentSummary = "[超级照片]";
                break;
            case CALL:
            case CALL_SEND:
                String content = message.getContent();
                Gson gson = new Gson();
                CallBean callBean = gson.fromJson(content, CallBean.class);
                // CallBean type 0 gives "[语音通话]"; any other value, for example 1, gives "[视频通话]".
                if (callBean.getType() == 0) {
                    contentSummary = "[语音通话]";
                } else {
                    contentSummary = "[视频通话]";
                }
                break;
            case SYSTEM:
                contentSummary = "[系统消息]";
                break;
            default:
                contentSummary = message.getContent();
                break;
        }
        return contentSummary;
    }

    /**
     * The holder is initialized on the first getInstance call, so the one instance is created
     * lazily and once.
     */
    static class ChatManagerHolder {
        private static final ChatManager instance = new ChatManager();
    }
}
