/*
 * Event holding the protobuf response that carries a group's member list.
 */
package com.elletra.libsignal.event;

import com.elletra.libsignal.proto.ResponseOuterClass;

/**
 * 获取群成员列表
 */
public class GetMemberListEvent extends BaseEvent{
    public ResponseOuterClass.GetMemberListResponse getMemberList;
}
