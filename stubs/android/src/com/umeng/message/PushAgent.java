/*
 * Stand-in for Umeng's PushAgent (the Umeng SDK is not served). Push is a vendor service that hands
 * out device tokens from its servers: this stand-in contacts nothing, so register() never reports a
 * token (neither callback is called) and onAppStart() records nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(UPushRegisterCallback callback) {
    }

    public void onAppStart() {
    }
}
