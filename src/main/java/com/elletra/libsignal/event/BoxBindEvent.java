package com.elletra.libsignal.event;

/**
 * 绑定盒子
 */
public class BoxBindEvent  extends BaseEvent{
    /** 绑定结果 */
    public int                code;
    /** 盒子绑定人电话号码 */
    public String             box_owner_tel;

}
