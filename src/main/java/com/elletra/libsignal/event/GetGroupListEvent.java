/*
 * Event wrapping the protobuf response message that returns a list of groups.
 */
package com.elletra.libsignal.event;

import com.elletra.libsignal.proto.ResponseOuterClass;

public class GetGroupListEvent extends BaseEvent{

    public ResponseOuterClass.GetGroupListResponse getGroupListResponse;
}
