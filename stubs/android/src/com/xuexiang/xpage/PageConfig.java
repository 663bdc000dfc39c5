// Stand-in for XPage's PageConfig (XPage is not served): the page settings, chiefly the container
// activity that shows a page opened in a new activity.
package com.xuexiang.xpage;

import android.app.Activity;
import android.content.Context;

public final class PageConfig {

    private static final PageConfig INSTANCE = new PageConfig();

    private volatile Class<? extends Activity> containActivityClazz;
    private volatile Context context;
    private volatile boolean debug;

    private PageConfig() {
    }

    /** The single instance. */
    public static PageConfig getInstance() {
        return INSTANCE;
    }

    /** Debug flag. */
    public PageConfig debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** The activity class that shows a page opened in a new activity. */
    public PageConfig setContainActivityClazz(Class<? extends Activity> containActivityClazz) {
        this.containActivityClazz = containActivityClazz;
        return this;
    }

    /** Init. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The class set with {@link #setContainActivityClazz(Class)}. */
    public Class<? extends Activity> getContainActivityClazz() {
        if (containActivityClazz == null) {
            throw new IllegalStateException("PageConfig.setContainActivityClazz(containActivity) has not been called");
        }
        return containActivityClazz;
    }
}
