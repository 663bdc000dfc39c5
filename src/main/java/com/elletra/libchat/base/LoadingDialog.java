/*
 * Wraps a ProgressDialog with an optional timeout. show posts timeoutRunnable on the main-thread
 * handler when timeoutMillis is positive, and dismiss cancels that post. DismissOnTimeout closes
 * the dialog and calls the callback only if it is still showing.
 */
package com.elletra.libchat.base;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

public class LoadingDialog {
    ProgressDialog progressDialog;
    private Runnable timeoutRunnable;
    private long timeoutMillis;
    private Handler handler = new Handler(Looper.getMainLooper());
    LoadingCallback callback;

    public void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Removing the pending post stops a later timeout from firing for a dialog already closed.
        handler.removeCallbacks(timeoutRunnable);
    }

    public void show() {

        progressDialog.show();
        // A zero or negative timeout posts no timer at all.
        if (timeoutMillis > 0) {

            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
    }

    public interface LoadingCallback {
        void onTimeout();
    }

    public static class Builder {

    }

    static class DismissOnTimeout
      implements Runnable
    {
      LoadingDialog dialog;

      @Override
      public void run()
      {
        // Checks isShowing first, so a timeout after a manual dismiss does nothing.
        if (dialog.progressDialog.isShowing())
        {
          dialog.progressDialog.dismiss();
          if (dialog.callback != null) {
            dialog.callback.onTimeout();
          }
        }
      }
    }
}
