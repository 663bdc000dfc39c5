/*
 * Holds one box's identity, status codes, owner, unread and box counts, last login account,
 * certificate version, addresses, port, invite code and entry type as a mutable bean that Android
 * can carry between components in a Parcel. writeToParcel writes the seventeen fields in one fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR hands that
 * constructor to the framework. getQuickIpAddress is the one method with logic: it prefers the LAN
 * address and falls back to the other address.
 */
package com.elletra.akbox.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Box implements Parcelable {
    private int boxType;
    private int boxStatus;
    private int boxUserStatus;
    private int boxMode;
    private String boxId;
    private String boxName;
    private String ownerId;
    private String ownerAliasName;
    private int unReadMsgNumber;
    private int boxCount;
    private String lastLoginAccount;
    private int certVersionId;
    private String ipAddr;
    private String lanIpAddr;
    private int port;
    private String inviteCode;
    /**
     * Not a parameter of the sixteen-argument constructor, so it stays 0 unless setEnterType is
     * called or a Parcel supplies it.
     */
    private int enterType;

    /**
     * Assigns sixteen fields straight from the arguments with no checks, so null strings and any
     * int values are kept exactly as given; enterType is the one field left at its default.
     */
    public Box(int boxType, int boxStatus, int boxUserStatus, int boxMode, String boxId, String boxName, String ownerId, String ownerAliasName, int unReadMsgNumber, int boxCount, String lastLoginAccount, int certVersionId, String ipAddr, String lanIpAddr, int port, String inviteCode) {
        this.boxType = boxType;
        this.boxStatus = boxStatus;
        this.boxUserStatus = boxUserStatus;
        this.boxMode = boxMode;
        this.boxId = boxId;
        this.boxName = boxName;
        this.ownerId = ownerId;
        this.ownerAliasName = ownerAliasName;
        this.unReadMsgNumber = unReadMsgNumber;
        this.boxCount = boxCount;
        this.lastLoginAccount = lastLoginAccount;
        this.certVersionId = certVersionId;
        this.ipAddr = ipAddr;
        this.lanIpAddr = lanIpAddr;
        this.port = port;
        this.inviteCode = inviteCode;
    }

    public int getBoxCount() {
        return boxCount;
    }

    public String getBoxId() {
        return boxId;
    }

    public int getBoxMode() {
        return boxMode;
    }

    public String getBoxName() {
        return boxName;
    }

    public int getBoxStatus() {
        return boxStatus;
    }

    public int getBoxType() {
        return boxType;
    }

    public int getBoxUserStatus() {
        return boxUserStatus;
    }

    public int getCertVersionId() {
        return certVersionId;
    }

    public int getEnterType() {
        return enterType;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public String getLanIpAddr() {
        return lanIpAddr;
    }

    public String getLastLoginAccount() {
        return lastLoginAccount;
    }

    public String getOwnerAliasName() {
        return ownerAliasName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getPort() {
        return port;
    }
    /**
     * @return 快速连接用的地址，lanIpAddr为空就返回ipAddr
     */
    public String getQuickIpAddress(){
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one makes
        // this return ipAddr, which may itself be null; any other lanIpAddr, even one made only of
        // spaces, is returned as it is.
        return TextUtils.isEmpty(lanIpAddr) ? ipAddr : lanIpAddr;
    }
    public int getUnReadMsgNumber() {
        return unReadMsgNumber;
    }

    public void setBoxCount(int boxCount) {
        this.boxCount = boxCount;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setBoxMode(int boxMode) {
        this.boxMode = boxMode;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public void setBoxStatus(int boxStatus) {
        this.boxStatus = boxStatus;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public void setBoxUserStatus(int boxUserStatus) {
        this.boxUserStatus = boxUserStatus;
    }

    public void setCertVersionId(int certVersionId) {
        this.certVersionId = certVersionId;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setLanIpAddr(String lanIpAddr) {
        this.lanIpAddr = lanIpAddr;
    }

    public void setLastLoginAccount(String lastLoginAccount) {
        this.lastLoginAccount = lastLoginAccount;
    }

    public void setOwnerAliasName(String ownerAliasName) {
        this.ownerAliasName = ownerAliasName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUnReadMsgNumber(int unReadMsgNumber) {
        this.unReadMsgNumber = unReadMsgNumber;
    }

    @Override
    public String toString() {
        // Lists all seventeen fields, with string fields wrapped in single quotes, so a null
        // string prints as 'null'.
        return "Box{" +
                "boxType=" + boxType +
                ", boxStatus=" + boxStatus +
                ", boxUserStatus=" + boxUserStatus +
                ", boxMode=" + boxMode +
                ", boxId='" + boxId + '\'' +
                ", boxName='" + boxName + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", ownerAliasName='" + ownerAliasName + '\'' +
                ", unReadMsgNumber=" + unReadMsgNumber +
                ", boxCount=" + boxCount +
                ", lastLoginAccount='" + lastLoginAccount + '\'' +
                ", certVersionId=" + certVersionId +
                ", ipAddr='" + ipAddr + '\'' +
                ", lanIpAddr='" + lanIpAddr + '\'' +
                ", port=" + port +
                ", inviteCode='" + inviteCode + '\'' +
                ", enterType=" + enterType +
                '}';
    }

    /**
     * Leaves every int field at 0 and every String field at null.
     */
    public Box() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only ints and strings and no file descriptors.
        return 0;
    }

    /**
     * Writes ints and strings in a fixed sequence with no field names, so the Parcel constructor
     * must read them in exactly this sequence and with the same types. Otherwise every later field
     * gets the wrong value: for example, dropping the boxMode write would make the constructor
     * read boxId's string where it expects boxMode's int. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.boxType);
        dest.writeInt(this.boxStatus);
        dest.writeInt(this.boxUserStatus);
        dest.writeInt(this.boxMode);
        dest.writeString(this.boxId);
        dest.writeString(this.boxName);
        dest.writeString(this.ownerId);
        dest.writeString(this.ownerAliasName);
        dest.writeInt(this.unReadMsgNumber);
        dest.writeInt(this.boxCount);
        dest.writeString(this.lastLoginAccount);
        dest.writeInt(this.certVersionId);
        dest.writeString(this.ipAddr);
        dest.writeString(this.lanIpAddr);
        dest.writeInt(this.port);
        dest.writeString(this.inviteCode);
        dest.writeInt(this.enterType);
    }

    /**
     * Reads the seventeen values back in writeToParcel's order, and a string written as null comes
     * back as null. CREATOR calls this constructor when Android rebuilds a Box.
     */
    protected Box(Parcel in) {
        this.boxType = in.readInt();
        this.boxStatus = in.readInt();
        this.boxUserStatus = in.readInt();
        this.boxMode = in.readInt();
        this.boxId = in.readString();
        this.boxName = in.readString();
        this.ownerId = in.readString();
        this.ownerAliasName = in.readString();
        this.unReadMsgNumber = in.readInt();
        this.boxCount = in.readInt();
        this.lastLoginAccount = in.readString();
        this.certVersionId = in.readInt();
        this.ipAddr = in.readString();
        this.lanIpAddr = in.readString();
        this.port = in.readInt();
        this.inviteCode = in.readString();
        this.enterType = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR to unparcel Box objects;
     * createFromParcel only delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Box> CREATOR = new Parcelable.Creator<Box>() {
        @Override
        public Box createFromParcel(Parcel source) {
            return new Box(source);
        }

        @Override
        public Box[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, which the Parcel code
            // uses when reading Box arrays.
            return new Box[size];
        }
    };
}
