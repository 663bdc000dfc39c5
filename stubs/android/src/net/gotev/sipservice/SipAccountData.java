/*
 * Stand-in for gotev sipservice's SipAccountData (the sipservice library is not served): the
 * settings of a SIP account, sent to the SipService inside an intent (hence Parcelable). In this
 * fork "callId" holds the account id URI ("sip:<user>@<server>"), the key under which the service
 * keeps the account and which every call command names.
 */
package net.gotev.sipservice;

import android.os.Parcel;
import android.os.Parcelable;

public class SipAccountData implements Parcelable {

    private String callId;
    String username;
    private String password;
    String host;
    long port;
    String realm;
    private SipAccountTransport transport;

    public SipAccountData() {
    }

    private SipAccountData(Parcel in) {
        callId = in.readString();
        username = in.readString();
        password = in.readString();
        host = in.readString();
        port = in.readLong();
        realm = in.readString();
        String transportName = in.readString();
        transport = transportName == null ? null : SipAccountTransport.valueOf(transportName);
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(long port) {
        this.port = port;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public void setTransport(SipAccountTransport transport) {
        this.transport = transport;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(host);
        dest.writeLong(port);
        dest.writeString(realm);
        dest.writeString(transport == null ? null : transport.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SipAccountData> CREATOR = new Creator<SipAccountData>() {
        @Override
        public SipAccountData createFromParcel(Parcel in) {
            return new SipAccountData(in);
        }

        @Override
        public SipAccountData[] newArray(int size) {
            return new SipAccountData[size];
        }
    };
}
