/*
 * A plain record of a group, with its members as a list of strings. It is made Parcelable by
 * writing the five fields in a fixed order and reading them back in that same order in
 * Group(Parcel); CREATOR is the entry point Android uses to rebuild a Group from a parcel.
 */
package com.elletra.akbox.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Group record, stored by GroupDao in table "GROUP" (memberList holds the members' tels) and
 * passed to pages as the "group" parameter, so it is Parcelable like Box and User.
 */
public class Group implements Parcelable {
    private String id; // 群组id
    private String name; // 群组名称
    private String owner; // 群主
    private Date create_time; // 创建时间
    private List<String> memberList; // 成员

    public Group() {}

    /**
     * Stores the given list reference itself, so later changes through the caller's list show up
     * in the group.
     */
    public Group(String id, String name, String owner, Date create_time, List<String> memberList) {
        this.id = id;
        this.name = name;
        this.owner = owner;
        this.create_time = create_time;
        this.memberList = memberList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public List<String> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<String> memberList) {
        this.memberList = memberList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as Group(Parcel) reads; a null date is written as -1.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.owner);
        // -1 is the null marker, so any date whose getTime() is exactly -1 also reads back as
        // null.
        dest.writeLong(this.create_time != null ? this.create_time.getTime() : -1);
        // writeStringList writes the size first, or -1 for a null list, so a null member list
        // comes back as null.
        dest.writeStringList(this.memberList);
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; a new field has to go
     * at the same position in both methods.
     */
    protected Group(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.owner = in.readString();
        long time = in.readLong();
        this.create_time = time == -1 ? null : new Date(time);
        // Whatever List type was written, the list read back is an ArrayList (or null).
        this.memberList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
