package com.elletra.libsignal.event;

/**
 * 群聊信息发生了变化
 */
public class GroupInfoChangeEvent extends BaseEvent{
}
