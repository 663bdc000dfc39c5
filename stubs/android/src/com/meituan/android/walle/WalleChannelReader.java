/*
 * Stand-in for Walle's WalleChannelReader (not served). Walle reads a channel name that its Gradle
 * plugin writes into the APK signing block; this build writes none, so the default is returned.
 */
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    /** The APK's channel, or defaultChannel when it has none (always, in this build). */
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
