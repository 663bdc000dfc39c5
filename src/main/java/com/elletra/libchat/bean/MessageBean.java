/*
 * Holds one chat message as plain fields, filled either by callers or by MessageBeanDao through
 * the eleven-argument constructor and the setters. Three nested converters turn the enum fields
 * into Integer columns. type goes through MessageType.getId and MessageType.fromId. sendStatus and
 * receiveStatus go through their ordinals, which ties stored rows to the declaration order of
 * those two enums. equals and hashCode look at id only, so any other field can change without
 * breaking list or set lookups.
 */
package com.elletra.libchat.bean;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.Date;

/**
 * One chat message, stored in table MESSAGE_BEAN (MessageBeanDao) and copied through Gson when a
 * message is forwarded. Two beans are equal when their ids are equal: lists are searched with
 * id-only beans.
 */
public class MessageBean {
    private String id;
    /**
     * "<me>/<peer>" for a personal chat, "group/<gid>" or "mcu/<gid>" otherwise.
     */
    private String conversationId;
    private String msgFrom;
    private String msgTo;
    /**
     * Text, or the JSON of the matching media bean.
     */
    private String content;
    private String ext;
    private MessageType type;
    private SendStatus sendStatus;
    private ReceiveStatus receiveStatus;
    private Date date;
    /**
     * Transfer progress in percent.
     */
    private int progress;

    /**
     * MessageBeanDao.readEntity passes columns in this parameter order. The first six parameters
     * are all Strings, so reordering any of them would still compile but would mix up fields read
     * from the database.
     */
    public MessageBean(String id, String conversationId, String msgFrom, String msgTo, String content, String ext,
                       MessageType type, SendStatus sendStatus, ReceiveStatus receiveStatus, Date date, int progress) {
        this.id = id;
        this.conversationId = conversationId;
        this.msgFrom = msgFrom;
        this.msgTo = msgTo;
        this.content = content;
        this.ext = ext;
        this.type = type;
        this.sendStatus = sendStatus;
        this.receiveStatus = receiveStatus;
        this.date = date;
        this.progress = progress;
    }

    /**
     * Leaves progress at 0 and every other field null.
     */
    public MessageBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getMsgTo() {
        return msgTo;
    }

    public void setMsgTo(String msgTo) {
        this.msgTo = msgTo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public ReceiveStatus getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(ReceiveStatus receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessageBean)) return false;
        MessageBean that = (MessageBean) o;
        // Only id is compared, and a null id equals a null id. For example, a new MessageBean with
        // only setId("m1") equals a fully loaded bean with id "m1", so indexOf and remove can find
        // it.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, otherwise the result is the String hash of id.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MessageBean{id='" + id + "', conversationId='" + conversationId + "', msgFrom='" + msgFrom
                + "', msgTo='" + msgTo + "', type=" + type + ", sendStatus=" + sendStatus
                + ", receiveStatus=" + receiveStatus + ", date=" + date + ", progress=" + progress
                + ", content='" + content + "', ext='" + ext + "'}";
    }

    /**
     * Stores the type as its stable id (MessageType.getId).
     */
    public static class MessageTypeConverter implements PropertyConverter<MessageType, Integer> {
        @Override
        public MessageType convertToEntityProperty(Integer databaseValue) {
            // Decoding is left to MessageType.fromId, and what it returns for an unknown id is
            // decided there.
            return databaseValue == null ? null : MessageType.fromId(databaseValue);
        }

        @Override
        public Integer convertToDatabaseValue(MessageType entityProperty) {
            // Stores getId, not the ordinal, so this column follows whatever ids MessageType
            // assigns.
            return entityProperty == null ? null : entityProperty.getId();
        }
    }

    /**
     * Stores the send status as its ordinal.
     */
    public static class SendStatusConverter implements PropertyConverter<SendStatus, Integer> {
        @Override
        public SendStatus convertToEntityProperty(Integer databaseValue) {
            // The stored value is used as an index into SendStatus.values(), so a value outside
            // that range throws ArrayIndexOutOfBoundsException when the row is read.
            return databaseValue == null ? null : SendStatus.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(SendStatus entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }

    /**
     * Stores the receive status as its ordinal.
     */
    public static class ReceiveStatusConverter implements PropertyConverter<ReceiveStatus, Integer> {
        @Override
        public ReceiveStatus convertToEntityProperty(Integer databaseValue) {
            // Same rule as for SendStatus: a stored value outside ReceiveStatus.values() throws
            // ArrayIndexOutOfBoundsException.
            return databaseValue == null ? null : ReceiveStatus.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(ReceiveStatus entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }
}
