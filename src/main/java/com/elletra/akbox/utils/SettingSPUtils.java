/*
 * Stores two app settings, privacy consent and first launch, as booleans in shared preferences
 * through BaseSPUtil, behind one lazily built shared instance.
 */
package com.elletra.akbox.utils;

import android.content.Context;

import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.data.BaseSPUtil;

/**
 * 配置
 */
public class SettingSPUtils extends BaseSPUtil {
    private volatile static SettingSPUtils instance;

    /**
     * Double-checked locking on the volatile field builds one instance from XUtil.getContext(),
     * which XBasicLibInit.initUtil sets up through XUtil.init.
     */
    public static SettingSPUtils getInstance() {
        if (instance == null) {
            synchronized (SettingSPUtils.class) {
                if (instance == null) {
                    instance = new SettingSPUtils(XUtil.getContext());
                }
            }
        }
        return instance;
    }

    private SettingSPUtils(Context context) {
        super(context);
    }

    public boolean isPrivacyAgreed() {
        // Unset keys read as false for privacy and true for first open, so a fresh install counts
        // as not agreed and first open.
        return getBoolean("is_agree_privacy_key", false);
    }

    public boolean isFirstOpen() {
        return getBoolean("is_first_open_key", true);
    }

    public void setPrivacyAgreed(boolean isPrivacyAgreed) {
        putBoolean("is_agree_privacy_key", isPrivacyAgreed);
    }

    public void setFirstOpen(boolean isFirstOpen) {
        putBoolean("is_first_open_key", isFirstOpen);
    }
}
