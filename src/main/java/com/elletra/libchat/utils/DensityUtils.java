package com.elletra.libchat.utils;

import android.content.Context;

/**
 * 屏幕密度换算
 */
public class DensityUtils {

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest pixel: 10 dp on a
     * density of 3.0 gives 30 px.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
