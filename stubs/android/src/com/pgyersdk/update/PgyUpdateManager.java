/*
 * Stand-in for Pgyer's PgyUpdateManager (the Pgyer SDK is not served). The update check asks the
 * Pgyer vendor server, which this stand-in does not contact: register() reports "no update available"
 * unless a newer build has been offered with setOfferedUpdate (only tests call it); the result is
 * delivered on the main thread, as an answer from a server would be. downLoadApk hands the URL to
 * the system (an ACTION_VIEW intent, opened by the browser or download manager).
 */
package com.pgyersdk.update;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pgyersdk.update.javabean.AppBean;

public class PgyUpdateManager {

    private static volatile AppBean offeredUpdate;

    private PgyUpdateManager() {
    }

    /** The build the next update checks report as newer, or null for none. Only tests call this. */
    public static void setOfferedUpdate(AppBean appBean) {
        offeredUpdate = appBean;
    }

    /** Opens the APK URL with the system (browser / download manager). */
    public static void downLoadApk(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentApplication().startActivity(intent);
    }

    /** The SDK is given no Context, so the running application is asked for. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    public static class Builder {

        private UpdateManagerListener listener;

        /** The SDK's own update dialog is not shown by this stand-in, so the flag has no effect. */
        public Builder setForced(boolean forced) {
            return this;
        }

        /** The SDK's own update dialog is not shown by this stand-in, so the flag has no effect. */
        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        /** This stand-in downloads no APK itself, so there is no old APK to delete. */
        public Builder setDeleteHistroyApk(boolean deleteHistoryApk) {
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.listener = listener;
            return this;
        }

        /** Runs the update check; the listener hears the result on the main thread. */
        public void register() {
            UpdateManagerListener target = listener;
            AppBean offered = offeredUpdate;
            if (target == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (offered != null) {
                    target.onUpdateAvailable(offered);
                } else {
                    target.onNoUpdateAvailable();
                }
            });
        }
    }
}
