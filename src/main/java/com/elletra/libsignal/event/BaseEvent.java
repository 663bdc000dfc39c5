package com.elletra.libsignal.event;

/**
 * Result of a box response: the response's result code (200 is success, -1 a lost connection) and
 * its error text. Both stay 0 / null until the sender fills them.
 */
public class BaseEvent {
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
