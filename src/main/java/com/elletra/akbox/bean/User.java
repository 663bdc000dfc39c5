/*
 * Keeps one user's box id, phone number, password, SIP account, alias, status, registration time
 * and certificate text as a mutable bean that Android can carry in a Parcel. writeToParcel and the
 * Parcel constructor handle the eight fields in one fixed order, and CREATOR hands that
 * constructor to the framework.
 */
package com.elletra.akbox.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {
    private String boxId; // 盒子id
    private String tel; // 手机号
    private String password; // 密码
    private String sipAccount; // sip帐号
    private String alias; // 别名
    private int status;
    private String registerTime; // 注册时间
    private String cert; // 证书内容

    public String getAlias() {
        return alias;
    }

    public String getBoxId() {
        return boxId;
    }

    public String getCert() {
        return cert;
    }

    public String getPassword() {
        return password;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public int getStatus() {
        return status;
    }

    public String getTel() {
        return tel;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setSipAccount(String sipAccount) {
        this.sipAccount = sipAccount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public String toString() {
        // Prints all eight fields, password and certificate included, with each string in single
        // quotes.
        return "User{" +
                "boxId='" + boxId + '\'' +
                ", tel='" + tel + '\'' +
                ", password='" + password + '\'' +
                ", sipAccount='" + sipAccount + '\'' +
                ", alias='" + alias + '\'' +
                ", status=" + status +
                ", registerTime='" + registerTime + '\'' +
                ", cert='" + cert + '\'' +
                '}';
    }

    /**
     * Leaves status at 0 and every string field at null.
     */
    public User(){}

    /**
     * Takes every field except password, which stays null until setPassword is called.
     */
    public User(String boxId, String tel, String sipAccount, String alias, int status, String registerTime, String cert) {
        this.boxId = boxId;
        this.tel = tel;
        this.sipAccount = sipAccount;
        this.alias = alias;
        this.status = status;
        this.registerTime = registerTime;
        this.cert = cert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven strings and one int with no names, so the Parcel constructor must read them in
     * this same order and with the same types. Moving the status write, for example, would
     * misalign every field read after it. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.boxId);
        dest.writeString(this.tel);
        dest.writeString(this.password);
        dest.writeString(this.sipAccount);
        dest.writeString(this.alias);
        dest.writeInt(this.status);
        dest.writeString(this.registerTime);
        dest.writeString(this.cert);
    }

    /**
     * Reads the eight values in writeToParcel's order, and null strings come back as null.
     */
    protected User(Parcel in) {
        this.boxId = in.readString();
        this.tel = in.readString();
        this.password = in.readString();
        this.sipAccount = in.readString();
        this.alias = in.readString();
        this.status = in.readInt();
        this.registerTime = in.readString();
        this.cert = in.readString();
    }

    /**
     * Public static field that Android finds by the name CREATOR to rebuild User objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
