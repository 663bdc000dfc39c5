/*
 * Runs an update check through the pgyersdk PgyUpdateManager and forwards its outcome to the given
 * listener, which may be null.
 */
package com.elletra.akbox.update;

import android.util.Log;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;

public class PgyAutoUpdate implements IUpdate {

    @Override
    public void checkUpdate(UpdateListener updateListener) {
        // Not forced, no user retry, and old downloaded APKs are deleted; register starts the
        // check.
        new PgyUpdateManager.Builder().setForced(false).setUserCanRetry(false).setDeleteHistroyApk(true).setUpdateManagerListener(new UpdateManagerListener() {
            @Override
            public void checkUpdateFailed(Exception e) {
                // A failed check is only logged, so the listener gets neither callback.
                Log.e("pgyer", "check update failed ", e);
            }

            @Override
            public void onNoUpdateAvailable() {
                Log.d("pgyer", "there is no new version");
                if (updateListener != null) {
                    updateListener.onNoUpdateAvailable();
                }
            }

            @Override
            public void onUpdateAvailable(AppBean appBean) {
                Log.d("pgyer", "there is new version can update, new versionCode is ${p0!!.versionCode}");
                if (updateListener != null) {
                    // Passes the release note and download URL from the SDK's AppBean.
                    updateListener.onUpdateAvailable(appBean.getReleaseNote(), appBean.getDownloadURL());
                }
            }

        }).register();
    }
}
