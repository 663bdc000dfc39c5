package com.elletra.libchat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class ToastUtil {

    /**
     * Bound to the main looper, so showToast may be called from any thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    static Toast currentToast = null;
    static Object toastLock = new Object();

    public static void showToast(final Context context, final CharSequence text, final int duration) {
        // Null or empty text is dropped without posting anything.
        if (text == null || text.equals("")) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A single shared Toast is reused, so a new message replaces the visible one
                // instead of queueing behind it.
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
}
