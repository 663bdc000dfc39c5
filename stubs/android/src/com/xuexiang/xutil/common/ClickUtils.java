// Stand-in for XUtil's ClickUtils (XUtil is not served): "press twice to exit". The first press calls
// the listener's retry, a second press within the interval calls its exit.
package com.xuexiang.xutil.common;

import android.os.SystemClock;

public final class ClickUtils {

    private static long sLastPressTime;

    private ClickUtils() {
    }

    /** Same as {@link #exitBy2Click(long, OnClick2ExitListener)}. */
    public static void b(long intervalMillis, OnClick2ExitListener listener) {
        exitBy2Click(intervalMillis, listener);
    }

    /** First press: {@code h()} (retry); a second press within intervalMillis: {@code b()} (exit). */
    public static synchronized void exitBy2Click(long intervalMillis, OnClick2ExitListener listener) {
        long now = SystemClock.elapsedRealtime();
        if (sLastPressTime != 0 && now - sLastPressTime <= intervalMillis) {
            sLastPressTime = 0;
            listener.b();
        } else {
            sLastPressTime = now;
            listener.h();
        }
    }

    /**
     * Callbacks of the double press. Implementations override either {@code onRetry()/onExit()} or
     * {@code h()/b()}; ClickUtils calls {@code h()} and {@code b()}, which by default call the other pair.
     */
    public interface OnClick2ExitListener {

        /** First press: asks to press again. */
        default void onRetry() {
        }

        /** Second press within the interval. */
        default void onExit() {
        }

        /** Same as {@link #onExit()}. */
        default void b() {
            onExit();
        }

        /** Same as {@link #onRetry()}. */
        default void h() {
            onRetry();
        }
    }
}
