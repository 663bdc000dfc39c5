package com.elletra.libchat.bean;

/**
 * Message kinds. The id is the RecyclerView view type of the row (MessageAdapter) and the value
 * stored in MESSAGE_BEAN.TYPE, so ids must stay unique and unchanged. Received kinds have even ids
 * and sent kinds odd ids: ChatManager raises the unread count only for even ids, and the location
 * and super-photo rows read content for even ids and ext for odd ids. SYSTEM is odd, so notices
 * never raise the unread count.
 */
public enum MessageType {
    TEXT(0),
    TEXT_SEND(1),
    IMAGE(2),
    IMAGE_SEND(3),
    VOICE(4),
    VOICE_SEND(5),
    VIDEO(6),
    VIDEO_SEND(7),
    FILE(8),
    FILE_SEND(9),
    LOCATION(10),
    LOCATION_SEND(11),
    SPHOTO(12),
    SPHOTO_SEND(13),
    CALL(14),
    CALL_SEND(15),
    SYSTEM(17);

    private final int id;

    MessageType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the type with this id, or null when no type has it.
     */
    public static MessageType fromId(int id) {
        for (MessageType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
