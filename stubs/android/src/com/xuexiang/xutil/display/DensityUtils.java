// Stand-in for XUtil's DensityUtils (XUtil is not served): dp to px.
package com.xuexiang.xutil.display;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp in px for the context's screen density. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
