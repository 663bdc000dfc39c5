// Stand-in for XUtil's AppUtils (XUtil is not served): the app's version name from the package manager.
package com.xuexiang.xutil.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xuexiang.xutil.XUtil;

public final class AppUtils {

    private AppUtils() {
    }

    /** The version name of this app, or "" if it cannot be read. */
    public static String getAppVersionName() {
        Context context = XUtil.getContext();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
