/*
 * Callback taking one message; ChatManager keeps a single instance through its setter and getter.
 */
package com.elletra.libchat.listener;

import com.elletra.libchat.bean.MessageBean;

public interface MsgOperateListener {
    void onMessageOperate(MessageBean message);
}
