/*
 * Login event whose only added field is the SIP account string.
 */
package com.elletra.libsignal.event;

/**
 * 登录事件
 */
public class LoginEvent  extends BaseEvent{
    public String sipAccount;
}
