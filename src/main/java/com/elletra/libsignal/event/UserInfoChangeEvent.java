package com.elletra.libsignal.event;

/**
 * 个人信息变化事件
 */
public class UserInfoChangeEvent extends BaseEvent {
}
