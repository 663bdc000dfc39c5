/*
 * Event wrapping the protobuf response for a single group's information.
 */
package com.elletra.libsignal.event;

import com.elletra.libsignal.proto.ResponseOuterClass;

public class GetGroupInfoEvent extends BaseEvent{
    public ResponseOuterClass.GetGroupInfoResponse groupInfoResp;
}
