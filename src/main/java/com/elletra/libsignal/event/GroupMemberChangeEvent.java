package com.elletra.libsignal.event;

/**
 * 收到群聊成员信息变化
 */
public class GroupMemberChangeEvent extends BaseEvent{
}
