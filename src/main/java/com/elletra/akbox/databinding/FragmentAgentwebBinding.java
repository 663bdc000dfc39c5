/*
 * Binding for the H5 page frame that exposes only a LinearLayout root through getRoot and has no
 * inflate or bind method.
 */
package com.elletra.akbox.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 加载H5页面框架
 */
public final class FragmentAgentwebBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
