// Stand-in for XUtil's FragmentUtils (XUtil is not served): puts a fragment into a container view.
package com.xuexiang.xutil.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Shows the fragment in the container, in place of any fragment already there. */
    public static void replace(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }
}
