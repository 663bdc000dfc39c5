package com.elletra.libsignal.event;

/**
 * 删除群聊
 */
public class GroupDeleteEvent extends BaseEvent{

}
