// Stand-in for XUI's KeyboardUtils (XUI is not served): tells whether a key may get the default handling.
package com.xuexiang.xui.utils;

import android.view.KeyEvent;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** False for the back key (so it is blocked), true for every other key. */
    public static boolean onDisableBackKeyDown(int keyCode) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
}
