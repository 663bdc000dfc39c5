// Stand-in for XUI's WidgetUtils (XUI is not served): makes an activity full screen; called before
// setContentView.
package com.xuexiang.xui.utils;

import android.app.Activity;
import android.view.WindowManager;

public final class WidgetUtils {

    private WidgetUtils() {
    }

    /** Full screen (status bar hidden). */
    public static void requestFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
