/*
 * Builds MessageBean objects for chat messages and derives conversation ids. Outgoing factories go
 * through buildSentMessage, which stamps a random id, SENDING status, the current time and the
 * ChatManager current user as sender. Incoming factories go through buildReceivedMessage, which
 * takes the sender, receiver and time as given and sets Received status. Both pick the
 * conversation id from the ConversationType: "group/<id>" or "mcu/<id>", otherwise "<current
 * user>/<peer>". getConversationType and extractConversationId read those ids back, which lets a
 * conversation id be turned into the arguments of createTextMessage.
 */
package com.elletra.libchat.utils;

import com.elletra.libchat.bean.ConversationType;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.ReceiveStatus;
import com.elletra.libchat.bean.SendStatus;
import com.elletra.libchat.manager.ChatManager;

import java.util.Date;

/**
 * 消息数据实体的生成
 */
public class MsgUtils {

    public static MessageBean createCallSendMessage(String uid, ConversationType chatType) {
        final String content = "[视频通话]";
        return buildSentMessage(uid, content, MessageType.CALL_SEND, chatType, null);
    }

    public static MessageBean createCallMessage(String from, ConversationType chatType) {
        final String content = "[视频通话]";
        // The receiver is the current user and the time is now.
        return buildReceivedMessage(from, ChatManager.getInstance().getCurrentUser().id, content, MessageType.CALL, chatType, new Date().getTime());
    }

    public static String personalConversationId(String uid) {
        // For example, current user "u1" and peer "u2" give "u1/u2".
        return ChatManager.getInstance().getCurrentUser().getId() + "/" + uid;
    }

    public static MessageBean createFileSendMessage(String uid, String content, ConversationType chatType) {
        return buildSentMessage(uid, content, MessageType.FILE_SEND, chatType, null);
    }

    /**
     * Builds an outgoing FILE_SEND message, the same as createFileSendMessage.
     */
    public static MessageBean createFileMessage(String uid, String content, ConversationType chatType) {
        return createFileSendMessage(uid, content, chatType);
    }

    public static MessageBean createFileMessage(String from, String to, String content, ConversationType chatType, long time) {
        return buildReceivedMessage(from, to, content, MessageType.FILE, chatType, time);
    }

    public static String groupConversationId(String gid) {
        return "group/" + gid;
    }

    public static MessageBean createImageMessage(String uid, String content, ConversationType chatType, String ext) {
        // When uid is the current user, the incoming type IMAGE is used instead of IMAGE_SEND, so
        // a message to oneself renders as received.
        MessageType messageType = isSelf(uid) ? MessageType.IMAGE : MessageType.IMAGE_SEND;
        return buildSentMessage(uid, content, messageType, chatType, ext);
    }

    public static MessageBean createImageMessage(String from, String to, String content, ConversationType chatType, long time) {
        return createReceivedImageMessage(from, to, content, chatType, time);
    }

    public static MessageBean createReceivedImageMessage(String from, String to, String content, ConversationType chatType, long time) {
        return buildReceivedMessage(from, to, content, MessageType.IMAGE, chatType, time);
    }


    public static String mcuConversationId(String gid) {
        return "mcu/" + gid;
    }

    private static MessageBean buildSentMessage(String uid, String content, MessageType type, ConversationType chatType, String ext) {
        MessageBean message = new MessageBean();
        message.setId(IdGen.randomId());
        message.setContent(content);
        message.setType(type);
        message.setSendStatus(SendStatus.SENDING);

        message.setDate(new Date(System.currentTimeMillis()));
        message.setMsgFrom(ChatManager.getInstance().getCurrentUser().id);
        // A null uid addresses the message to the current user.
        message.setMsgTo((uid == null) ? ChatManager.getInstance().getCurrentUser().id : uid);
        message.setExt(ext);

        // The personal id uses msgTo, so a null uid gives "u1/u1" for user "u1". The group and MCU
        // ids use uid directly, so a null uid there gives "group/null" or "mcu/null".
        String conversationId = personalConversationId(message.getMsgTo());
        switch (chatType) {
            case GROUP:
                conversationId = MsgUtils.groupConversationId(uid);
                break;
            case MCU:
                conversationId = mcuConversationId(uid);
                break;
            default:
                break;
        }
        message.setConversationId(conversationId);
        return message;
    }

    private static MessageBean buildReceivedMessage(String from, String to, String content, MessageType type, ConversationType chatType, long time) {
        MessageBean message = new MessageBean();
        message.setId(IdGen.randomId());
        message.setContent(content);
        message.setType(type);
        message.setReceiveStatus(ReceiveStatus.Received);
        message.setDate(new Date(time));
        message.setMsgFrom(from);
        message.setMsgTo(to);

        // For a personal message the peer is the sender. A message from "u2" to current user "u1"
        // therefore lands in "u1/u2", the same id as an outgoing message to "u2". Group and MCU
        // messages are keyed by the receiver instead.
        String conversationId = personalConversationId(from);
        switch (chatType) {
            case GROUP:
                conversationId = MsgUtils.groupConversationId(to);
                break;
            case MCU:
                conversationId = mcuConversationId(to);
                break;
            default:
                break;
        }
        message.setConversationId(conversationId);
        return message;
    }

    /**
     * 系统消息
     */
    public static MessageBean createSystemMessage(String conversationId, String content) {
        // Neither a send status nor a receive status is set here, and ext repeats the content.
        MessageBean message = new MessageBean();
        message.setId(IdGen.randomId());
        message.setContent(content);
        message.setExt(content);
        message.setMsgFrom(ChatManager.getInstance().getCurrentUser().id);
        message.setMsgTo(ChatManager.getInstance().getCurrentUser().id);
        message.setConversationId(conversationId);
        message.setDate(new Date(System.currentTimeMillis()));
        message.setType(MessageType.SYSTEM);
        return message;
    }

    /**
     * 文本消息
     */
    public static MessageBean createTextMessage(String uid, String content, ConversationType chatType) {
        MessageType messageType = isSelf(uid) ? MessageType.TEXT : MessageType.TEXT_SEND;
        return buildSentMessage(uid, content, messageType, chatType, null);
    }

    /**
     * Text message to the conversation with this id, e.g. "group/g1" from getReceiver: the
     * receiver and the conversation type are taken from the id.
     */
    public static MessageBean createTextMessage(String conversationId, String content) {
        // For example, "u1/u2" gives uid "u2" and PERSON, so with current user "u1" the message
        // lands back in "u1/u2" as TEXT_SEND.
        return createTextMessage(extractConversationId(conversationId), content, getConversationType(conversationId));
    }

    public static MessageBean createTextMessage(String from, String to, String content, ConversationType chatType, long time) {
        return createReceivedTextMessage(from, to, content, chatType, time);
    }

    public static MessageBean createReceivedTextMessage(String from, String to, String content, ConversationType chatType, long time) {
        return buildReceivedMessage(from, to, content, MessageType.TEXT, chatType, time);
    }

    /**
     * 视频消息
     */
    public static MessageBean createVideoMessage(String uid, String content, ConversationType chatType) {

        MessageType messageType = isSelf(uid) ? MessageType.VIDEO : MessageType.VIDEO_SEND;
        return buildSentMessage(uid, content, messageType, chatType, null);
    }

    public static MessageBean createVideoMessage(String from, String to, String content, ConversationType chatType, long time) {
        return createReceivedVideoMessage(from, to, content, chatType, time);
    }

    public static MessageBean createReceivedVideoMessage(String from, String to, String content, ConversationType chatType, long time) {
        return buildReceivedMessage(from, to, content, MessageType.VIDEO, chatType, time);
    }

    /**
     * 语音消息
     */
    public static MessageBean createVoiceSendMessage(String uid, String content, ConversationType chatType) {

        // Voice always uses VOICE_SEND. Unlike text, image and video, there is no check for a
        // message to oneself.
        MessageType messageType = MessageType.VOICE_SEND;
        return buildSentMessage(uid, content, messageType, chatType, null);
    }

    public static MessageBean createVoiceMessage(String uid, String content, ConversationType chatType) {
        return createVoiceSendMessage(uid, content, chatType);
    }

    public static MessageBean createVoiceMessage(String from, String to, String content, ConversationType chatType, long time) {
        return createReceivedVoiceMessage(from, to, content, chatType, time);
    }

    public static MessageBean createReceivedVoiceMessage(String from, String to, String content, ConversationType chatType, long time) {
        return buildReceivedMessage(from, to, content, MessageType.VOICE, chatType, time);
    }

    /**
     * 从会话ID中提取聊天ID
     */
    public static String extractConversationId(String conversationId) {
        // Returns the part between the first and second "/", so "a/b/c" gives "b". An id without
        // "/" throws ArrayIndexOutOfBoundsException.
        return conversationId.split("/")[1];
    }

    /**
     * Conversation id of the group toId, where ChatClient's group notices go.
     */
    public static String getReceiver(String toId) {
        return groupConversationId(toId);
    }

    public static boolean isGroupConversation(String conversationId) {
        // Only the "group/" prefix counts, so a peer id holding the letters stays personal.
        return conversationId.startsWith("group/");
    }

    public static boolean isSelf(String friendId) {
        // A null friendId returns false, because String.equals(null) is false.
        return ChatManager.getInstance().getCurrentUser().id.equals(friendId);
    }

    public static ConversationType getConversationType(String conversationId) {
        ConversationType type = ConversationType.PERSON;
        // "group/" is checked before "mcu/", both as prefixes. Every other id counts as PERSON.
        if (conversationId.startsWith("group/")) {
            type = ConversationType.GROUP;
        } else if (conversationId.startsWith("mcu/")) {
            type = ConversationType.MCU;
        }
        return type;
    }
}
