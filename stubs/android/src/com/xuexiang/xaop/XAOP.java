// Stand-in for XAOP's XAOP (XAOP is not served): init, debug flag and the listener told about denied
// permissions by the @Permission aspect.
package com.xuexiang.xaop;

import android.app.Application;

import java.util.List;

public final class XAOP {

    private static Application sApplication;
    private static boolean sDebug;
    private static OnPermissionDeniedListener sPermissionDeniedListener;

    private XAOP() {
    }

    /** Init. */
    public static void init(Application application) {
        sApplication = application;
    }

    /** Debug flag. */
    public static void debug(boolean debug) {
        sDebug = debug;
    }

    /** Sets the listener called when permissions asked by @Permission are denied. */
    public static void setOnPermissionDeniedListener(OnPermissionDeniedListener listener) {
        sPermissionDeniedListener = listener;
    }

    /** The listener set with {@link #setOnPermissionDeniedListener(OnPermissionDeniedListener)}, or null. */
    public static OnPermissionDeniedListener getPermissionDeniedListener() {
        return sPermissionDeniedListener;
    }

    /** Told the names of the denied permissions. */
    public interface OnPermissionDeniedListener {
        void onDenied(List<String> permissionsDenied);
    }
}
