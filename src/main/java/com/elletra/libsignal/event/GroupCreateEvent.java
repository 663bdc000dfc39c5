/*
 * Event holding the protobuf response to establishing a group.
 */
package com.elletra.libsignal.event;

import com.elletra.libsignal.proto.ResponseOuterClass;

public class GroupCreateEvent extends BaseEvent {
    public ResponseOuterClass.GroupEstablishResponse groupEstablishResponse;
}
