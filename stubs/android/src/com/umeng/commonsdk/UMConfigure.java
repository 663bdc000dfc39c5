/*
 * Stand-in for Umeng's UMConfigure (the Umeng SDK is not served). Umeng analytics is a vendor
 * service: this stand-in sends nothing and does nothing observable; it only carries the members
 * UMengInit calls.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setProcessEvent(boolean processEvent) {
    }
}
