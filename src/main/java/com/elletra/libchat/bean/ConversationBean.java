/*
 * Keeps one conversation-list row in three forms: fields behind plain accessors, a Parcel layout,
 * and database columns handled by ConversationBeanDao. The DAO builds beans through the
 * seven-argument constructor and stores the type through ConversationTypeConverter. The Parcel
 * constructor reads the Parcel back by position only, and uses the sentinel -1 for a missing date
 * or type. Identity rests on id alone, so a bean whose title, content or count has changed still
 * matches its older copy in a list or set.
 */
package com.elletra.libchat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.Date;

/**
 * One row of the conversation list, stored in table CONVERSATION_BEAN (ConversationBeanDao) and
 * passed to the chat screen as the Parcelable extra "conversation". Two beans are equal when their
 * ids are equal. writeToParcel and the Parcel constructor list the fields in the same order.
 */
public class ConversationBean implements Parcelable {
    /**
     * The conversation id: "<me>/<peer>", "group/<gid>" or "mcu/<gid>".
     */
    private String id;
    private String title;
    private String avatar;
    /**
     * Summary of the latest message.
     */
    private String content;
    private Date date;
    private int unreadCount;
    private ConversationType conversationType;

    /**
     * ConversationBeanDao.readEntity passes columns in this parameter order. The first four
     * parameters are all Strings, so swapping any two of them would still compile but would put
     * database values into the wrong fields.
     */
    public ConversationBean(String id, String title, String avatar, String content, Date date, int unreadCount,
                            ConversationType conversationType) {
        this.id = id;
        this.title = title;
        this.avatar = avatar;
        this.content = content;
        this.date = date;
        this.unreadCount = unreadCount;
        this.conversationType = conversationType;
    }

    /**
     * Leaves every reference field null and unreadCount at 0.
     */
    public ConversationBean() {
    }

    protected ConversationBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        avatar = in.readString();
        content = in.readString();
        long time = in.readLong();
        // -1 marks a null date.
        date = time == -1 ? null : new Date(time);
        unreadCount = in.readInt();
        // Any value other than -1 is used directly as an index into ConversationType.values(), so
        // a value at or past the number of constants throws ArrayIndexOutOfBoundsException.
        int type = in.readInt();
        // -1 marks a null type.
        conversationType = type == -1 ? null : ConversationType.values()[type];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read exactly this sequence: four strings, a long, then two
        // ints. A new field has to be written and read at the same position in both places, or
        // every later field is read from the wrong bytes.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeInt(unreadCount);
        // This stores the ordinal, so the value depends on the declaration order PERSON, GROUP,
        // MCU; for example, GROUP is written as 1.
        dest.writeInt(conversationType == null ? -1 : conversationType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract looks up this static field by name. createFromParcel delegates
     * to the protected constructor so that the read order is kept in one place.
     */
    public static final Creator<ConversationBean> CREATOR = new Creator<ConversationBean>() {
        @Override
        public ConversationBean createFromParcel(Parcel in) {
            return new ConversationBean(in);
        }

        @Override
        public ConversationBean[] newArray(int size) {
            return new ConversationBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared. Two beans with null ids are also equal, and for example two beans
        // with id "a/b" but different titles are equal.
        if (this == o) return true;
        if (!(o instanceof ConversationBean)) return false;
        ConversationBean that = (ConversationBean) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, otherwise the result is the String hash of id.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ConversationBean{id='" + id + "', title='" + title + "', avatar='" + avatar + "', content='"
                + content + "', date=" + date + ", unreadCount=" + unreadCount + ", conversationType="
                + conversationType + "}";
    }

    /**
     * Stores the conversation type as its ordinal.
     */
    public static class ConversationTypeConverter implements PropertyConverter<ConversationType, Integer> {
        @Override
        public ConversationType convertToEntityProperty(Integer databaseValue) {
            // Reverses convertToDatabaseValue: a stored 1 becomes GROUP and a stored 2 becomes
            // MCU. A stored value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return databaseValue == null ? null : ConversationType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(ConversationType entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }
}
