// Stand-in for XUtil's BaseSPUtil (XUtil is not served): boolean values in the app's SharedPreferences.
package com.xuexiang.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseSPUtil {

    private final SharedPreferences sharedPreferences;

    public BaseSPUtil(Context context) {
        sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The boolean under key, or defaultValue. */
    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /** Stores the boolean under key. */
    public boolean putBoolean(String key, boolean value) {
        return sharedPreferences.edit().putBoolean(key, value).commit();
    }
}
