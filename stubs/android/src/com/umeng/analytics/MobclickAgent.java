/*
 * Stand-in for Umeng's MobclickAgent (the Umeng SDK is not served). Page statistics go to a vendor
 * service: this stand-in collects nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
