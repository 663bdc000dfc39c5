/*
 * Event carrying a box information response message from the protobuf layer.
 */
package com.elletra.libsignal.event;

import com.elletra.libsignal.proto.ResponseOuterClass;

public class BoxInfoEvent extends BaseEvent{
    public ResponseOuterClass.BoxInfoResponse boxInfo;
}
