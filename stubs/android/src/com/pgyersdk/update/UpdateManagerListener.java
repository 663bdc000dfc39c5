/*
 * Stand-in for Pgyer's UpdateManagerListener (the Pgyer SDK is not served): the outcome of an update
 * check.
 */
package com.pgyersdk.update;

import com.pgyersdk.update.javabean.AppBean;

public interface UpdateManagerListener {

    void onNoUpdateAvailable();

    void onUpdateAvailable(AppBean appBean);

    void checkUpdateFailed(Exception e);
}
