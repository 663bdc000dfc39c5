package com.elletra.libchat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Record of one call: stored as JSON in a call message, returned by the call screens as the
 * Parcelable result "call", and posted on EventBus for incoming calls. type is 0 for audio and 1
 * for video; duration is in seconds, -1 for a call that was not answered.
 */
public class CallBean implements Parcelable {
    private int type;
    private int duration;
    private String accountID;
    private String remoteUri;

    public CallBean() {
    }

    protected CallBean(Parcel in) {
        type = in.readInt();
        duration = in.readInt();
        accountID = in.readString();
        remoteUri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(duration);
        dest.writeString(accountID);
        dest.writeString(remoteUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallBean> CREATOR = new Creator<CallBean>() {
        @Override
        public CallBean createFromParcel(Parcel in) {
            return new CallBean(in);
        }

        @Override
        public CallBean[] newArray(int size) {
            return new CallBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }
}
