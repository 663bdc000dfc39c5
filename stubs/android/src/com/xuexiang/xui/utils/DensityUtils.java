// Stand-in for XUI's DensityUtils (XUI is not served): dp to px with the display density.
package com.xuexiang.xui.utils;

import android.content.res.Resources;

public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to px, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
