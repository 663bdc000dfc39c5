/*
 * Holds one contact's data and carries it through a Parcel. setName also derives the index tag
 * used for grouping and side bar lookup: it takes the pinyin of the first character, uppercases it
 * and keeps its first letter, and anything outside A–Z becomes "#". equals compares phone numbers
 * only.
 */
package com.mivavio.libcontacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.promeg.pinyinhelper.Pinyin;

public class ContactBean extends IndexBean implements Parcelable {
    //手机号码
    private String phone;
    //姓名
    private String name;
    //类型
    private int type;
    //头像
    private String avatar;
    //是否选中
    private boolean checked;
    //是否可选择
    private boolean selectable = true;
    //数量
    private int count;
    //描述
    private String remark;
    //时间
    private int timestamp;



    /**
     * Any two contacts with the same phone are equal, so phone must be non-null on the receiver;
     * objects that are not a ContactBean fall back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof  ContactBean){
            ContactBean other = (ContactBean) obj;
            return this.phone.equals(other.phone);
        }
        return super.equals(obj);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRemark() {
        return remark;
    }

    public int getType() {
        return type;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
        // name must be non-empty because charAt(0) is read; a first character whose converted form
        // is, for example, "7" gives the tag "#".
        String tag = String.valueOf(Pinyin.toPinyin(name.charAt(0)).toUpperCase().charAt(0));
        if (!tag.matches("[A-Z]")) {
            tag = "#";
        }
        setIndexTag(tag);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor, field for field. The
        // inherited indexTag and sortKey are not written, so a bean read back has a null tag and
        // sortKey -1 until setName is called.
        dest.writeString(this.phone);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.avatar);
        // Each boolean is written as one byte, and any nonzero byte reads back as true.
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeByte((byte) (this.selectable ? 1 : 0));
        dest.writeInt(this.count);
        dest.writeString(this.remark);
        dest.writeInt(this.timestamp);

    }

    public ContactBean() {
    }

    protected ContactBean(Parcel in) {
        this.phone = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.avatar = in.readString();
        this.checked = in.readByte() != 0;
        this.selectable = in.readByte() != 0;
        this.count = in.readInt();
        this.remark = in.readString();
        this.timestamp = in.readInt();

    }

    public static final Creator<ContactBean> CREATOR = new Creator<ContactBean>() {
        @Override
        public ContactBean createFromParcel(Parcel source) {
            return new ContactBean(source);
        }

        @Override
        public ContactBean[] newArray(int size) {
            return new ContactBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
