// Stand-in for XUI's XUI entry class (XUI is not served): keeps the application context and the debug flag
// that the app passes at start-up.
package com.xuexiang.xui;

import android.app.Application;

public final class XUI {

    private static Application sContext;
    private static boolean sDebug;

    private XUI() {
    }

    /** Initialises the UI library with the application. */
    public static void init(Application context) {
        sContext = context;
    }

    /** Sets the debug flag. */
    public static void debug(boolean debug) {
        sDebug = debug;
    }
}
