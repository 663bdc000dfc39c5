/*
 * Static toast helpers that all end in toast(message, duration), which shows the toast with the
 * MyApp application instance, so no activity is needed.
 */
package com.elletra.akbox.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elletra.akbox.MyApp;

/**
 * 消息提示工具类
 * Plain Android toasts. Callable from any thread: off the main thread the toast is posted to the
 * main looper.
 */
public final class XToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private XToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void toast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void toast(String message, int duration) {
        Runnable show = () -> Toast.makeText(MyApp.sInstance, message, duration).show();
        // Comparing loopers tells whether the caller is on the main thread; only there is the
        // toast shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN_HANDLER.post(show);
        }
    }

    public static void success(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Errors stay on screen longer with LENGTH_LONG; every other helper uses LENGTH_SHORT.
     */
    public static void error(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public static void warning(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }
}
