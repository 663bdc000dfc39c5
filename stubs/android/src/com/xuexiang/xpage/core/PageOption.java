// Stand-in for XPage's PageOption (XPage is not served): opens a page (a fragment class) with
// arguments, in the caller's page container or in a new container activity.
package com.xuexiang.xpage.core;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.base.XPageActivity;

public class PageOption {

    private final Class<? extends Fragment> pageClazz;
    private final Bundle args = new Bundle();
    private boolean newActivity;

    public PageOption(Class<? extends Fragment> pageClazz) {
        this.pageClazz = pageClazz;
    }

    /** Whether the page opens in a new container activity. */
    public PageOption setNewActivity(boolean newActivity) {
        this.newActivity = newActivity;
        return this;
    }

    /** Puts a Parcelable argument. */
    public PageOption putParcelable(String key, Parcelable value) {
        args.putParcelable(key, value);
        return this;
    }

    /** Puts a boolean argument. */
    public PageOption putBoolean(String key, boolean value) {
        args.putBoolean(key, value);
        return this;
    }

    /** Opens the page from the fragment. */
    public void open(Fragment from) {
        XPageActivity.open(from.requireActivity(), pageClazz, args, newActivity);
    }
}
