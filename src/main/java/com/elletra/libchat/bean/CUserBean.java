package com.elletra.libchat.bean;

/**
 * A chat peer (friend or group) as the chat library shows it. Kept in memory only
 * (ChatUserManager); callers read and write the public fields directly as well as through the
 * accessors.
 */
public class CUserBean {
    public String id;
    public String name;
    public String nickName;
    /**
     * An image path or URL, or "intres" followed by a drawable resource id.
     */
    public String avatar;
    public UserType type;

    public CUserBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserType getType() {
        return type;
    }

    public void setType(UserType type) {
        this.type = type;
    }
}
