// Stand-in for XUtil's ScreenUtils (XUtil is not served): screen width.
package com.xuexiang.xutil.display;

import com.xuexiang.xutil.XUtil;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Screen width in px. */
    public static int getScreenWidth() {
        return XUtil.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
