// Stand-in for XUtil's ActivityUtils (XUtil is not served): starts an activity from the top activity,
// or from the application context in a new task when there is none.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Starts the activity of the given class. */
    public static void startActivity(Class<? extends Activity> clazz) {
        Activity top = XUtil.getTopActivity();
        Context context = top != null ? top : XUtil.getContext();
        Intent intent = new Intent(context, clazz);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
