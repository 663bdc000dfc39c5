// Stand-in for XUtil's XUtil (XUtil is not served): keeps the application context, keeps the list of
// live activities (the last one is the top activity) and exits the app.
package com.xuexiang.xutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public final class XUtil {

    private static Application sContext;
    private static boolean sDebug;
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private XUtil() {
    }

    /** Init: keeps the application and starts tracking its activities. */
    public static void init(Application application) {
        sContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ACTIVITIES) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    /** Debug flag. */
    public static void debug(boolean debug) {
        sDebug = debug;
    }

    /** The application context. */
    public static Context getContext() {
        return sContext;
    }

    /** Exits the app: finishes every live activity and ends the process. */
    public static void exitApp() {
        Runnable exit = () -> {
            List<Activity> activities;
            synchronized (ACTIVITIES) {
                activities = new ArrayList<>(ACTIVITIES);
                ACTIVITIES.clear();
            }
            for (Activity activity : activities) {
                activity.finish();
            }
            Process.killProcess(Process.myPid());
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            exit.run();
        } else {
            new Handler(Looper.getMainLooper()).post(exit);
        }
    }

    /** The activity created or resumed last that is still alive, or null. */
    public static Activity getTopActivity() {
        synchronized (ACTIVITIES) {
            for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
                Activity activity = ACTIVITIES.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
            return null;
        }
    }

    private static void moveToTop(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.add(activity);
        }
    }
}
