/*
 * Binds the box configuration layout, a LinearLayout root with a submit button and two
 * SuperTextView rows for IP and port. inflate builds fragment_box_config and always goes through
 * bind. bind finds the three views by id and throws with the resource name of the first absent
 * one. Because the constructor is private and only bind calls it after null checks, the public
 * fields are never null.
 */
package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * 外机配置
 */
public final class FragmentBoxConfigBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * 确定按钮
     */
    @NonNull
    public final Button submitButton;

    /**
     * 设备IP
     */
    @NonNull
    public final SuperTextView ipItem;

    /**
     * 设备端口号
     */
    @NonNull
    public final SuperTextView portItem;

    private FragmentBoxConfigBinding(@NonNull LinearLayout rootLayout, @NonNull Button submitButton,
            @NonNull SuperTextView ipItem, @NonNull SuperTextView portItem) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.ipItem = ipItem;
        this.portItem = portItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * attachToParent true needs a non-null parent. The view is inflated unattached and then added,
     * so root stays the layout's own top view when bind receives it.
     */
    @NonNull
    public static FragmentBoxConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_box_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is btnSubmit, stvIp, stvPort. The first absent view ends the search and is the
     * one named. These ids also appear in other layouts, but each search stays inside rootView, so
     * that reuse does not matter here.
     */
    @NonNull
    public static FragmentBoxConfigBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btnSubmit;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.stvIp;
            SuperTextView ipItem = rootView.findViewById(id);
            if (ipItem == null) {
                break missingId;
            }

            id = R.id.stvPort;
            SuperTextView portItem = rootView.findViewById(id);
            if (portItem == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a LinearLayout. Any other type throws
            // ClassCastException instead of the missing-view exception.
            return new FragmentBoxConfigBinding((LinearLayout) rootView, submitButton, ipItem,
                    portItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
