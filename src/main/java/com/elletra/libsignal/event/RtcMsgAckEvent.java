/*
 * Event pairing a session id with the acknowledgement message for an RTC message.
 */
package com.elletra.libsignal.event;

import com.elletra.libsignal.proto.PqRtcMsgOuterClass;

public class RtcMsgAckEvent extends BaseEvent{

    public String sessionId;
    public PqRtcMsgOuterClass.PqRtcMsgAck rtcAck;
}
