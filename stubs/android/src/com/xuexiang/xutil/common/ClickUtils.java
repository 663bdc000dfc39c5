// Stand-in for XUtil's ClickUtils (XUtil is not served): "press twice to exit". The first press calls
// the listener's retry, a second press within the interval calls its exit.
package com.xuexiang.xutil.common;

import android.os.SystemClock;

public final class ClickUtils {

    private static long sLastPressTime;

    private ClickUtils() {
    }

    /** First press: {@code onRetry()}; a second press within intervalMillis: {@code onExit()}. */
    public static synchronized void exitBy2Click(long intervalMillis, OnClick2ExitListener listener) {
        long now = SystemClock.elapsedRealtime();
        if (sLastPressTime != 0 && now - sLastPressTime <= intervalMillis) {
            sLastPressTime = 0;
            listener.onExit();
        } else {
            sLastPressTime = now;
            listener.onRetry();
        }
    }

    /** Callbacks of the double press. */
    public interface OnClick2ExitListener {

        /** First press: asks to press again. */
        default void onRetry() {
        }

        /** Second press within the interval. */
        default void onExit() {
        }
    }
}
