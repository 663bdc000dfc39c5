/*
 * Shows toasts from any thread by posting the work to the main looper. One shared Toast is reused,
 * so a new message replaces the one on screen instead of queuing behind it. showToast and
 * ResourceToast both lock toastLock, then create or update currentToast and show it.
 * showFragmentToast passes the fragment's context to showToast with the long duration.
 */
package com.elletra.libchat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class ToastUtil {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    static Toast currentToast = null;
    static Object toastLock = new Object();

    public static void showToast(final Context context, final CharSequence text, final int duration) {
        // Null or empty text returns before anything is posted, so no toast shows.
        if (text == null || text.equals("")) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (toastLock) {
                    if (currentToast != null) {
                        currentToast.setText(text);
                        currentToast.setDuration(duration);
                    } else {
                        // The Toast is created once, with the application context of the first
                        // caller (no Activity is kept), and reused afterwards.
                        currentToast = Toast.makeText(context.getApplicationContext(), text, duration);
                    }
                    currentToast.show();
                }
            }
        });
    }

    public static void showFragmentToast(Fragment fragment, String text) {
        showToast(fragment.getContext(), text, Toast.LENGTH_LONG);
    }

    /**
     * Runnable that shows a string resource through the same shared Toast. Its context, duration
     * and textResId fields must be set before it runs.
     */
    static class ResourceToast implements Runnable {

        Context context;
        int duration;
        int textResId;

        @Override
        public void run() {
            synchronized (ToastUtil.toastLock) {
                if (ToastUtil.currentToast != null) {
                    ToastUtil.currentToast.setText(this.textResId);
                    ToastUtil.currentToast.setDuration(this.duration);
                } else {
                    // Unlike showToast, this path passes its own context directly rather than that
                    // context's application context.
                    ToastUtil.currentToast = Toast.makeText(this.context, this.textResId, this.duration);
                }
                ToastUtil.currentToast.show();
            }
        }
    }
}
