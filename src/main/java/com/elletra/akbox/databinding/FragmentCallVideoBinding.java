/*
 * Binding for the video call page that exposes only its ConstraintLayout root through getRoot and
 * has no inflate or bind method.
 */
package com.elletra.akbox.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 视频呼叫页面
 */
public final class FragmentCallVideoBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
