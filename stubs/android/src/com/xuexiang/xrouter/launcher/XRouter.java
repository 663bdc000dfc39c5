// Stand-in for XRouter's XRouter (XRouter is not served): init and the log/debug switches. The app
// routes nothing through it.
package com.xuexiang.xrouter.launcher;

import android.app.Application;

public final class XRouter {

    private static Application sApplication;
    private static boolean sLog;
    private static boolean sDebug;

    private XRouter() {
    }

    /** Init. */
    public static void init(Application application) {
        sApplication = application;
    }

    /** Switches debug mode on. */
    public static void openDebug() {
        sDebug = true;
    }

    /** Switches logging on. */
    public static void openLog() {
        sLog = true;
    }
}
