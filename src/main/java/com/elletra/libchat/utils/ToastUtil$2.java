package com.elletra.libchat.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Same reuse rule as showToast, but with a string resource id. It touches the toast directly, so
 * it must run on the main thread.
 */
class ToastUtil$2 implements java.lang.Runnable {

    Context context;
    int duration;
    int textResId;

    @Override
    public void run() {
        // Shares ToastUtil's lock and toast, so text toasts and resource toasts replace each
        // other.
        synchronized (ToastUtil.toastLock) {
            if (ToastUtil.currentToast != null) {
                ToastUtil.currentToast.setText(this.textResId);
                ToastUtil.currentToast.setDuration(this.duration);
            } else {
                ToastUtil.currentToast = Toast.makeText(this.context, this.textResId, this.duration);
            }
            ToastUtil.currentToast.show();
        }
    }
}
