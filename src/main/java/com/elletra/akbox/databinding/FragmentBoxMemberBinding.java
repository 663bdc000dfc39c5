/*
 * Binds the box member layout: a LinearLayout root holding a ContactView list and a group
 * LinearLayout. inflate builds fragment_box_member and passes the root to bind. bind looks up both
 * children and throws naming the first absent one. Otherwise it returns a binding whose public
 * fields are the two found views.
 */
package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivavio.libcontacts.ContactView;
import com.elletra.akbox.R;

/**
 * 外机成员
 */
public final class FragmentBoxMemberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * 通讯录显示
     */
    @NonNull
    public final ContactView contactView;

    /**
     * 分组布局
     */
    @NonNull
    public final LinearLayout groupLayout;

    private FragmentBoxMemberBinding(@NonNull LinearLayout rootLayout,
            @NonNull ContactView contactView, @NonNull LinearLayout groupLayout) {
        this.rootLayout = rootLayout;
        this.contactView = contactView;
        this.groupLayout = groupLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false. The tree is inflated unattached so
     * root is the layout's top view.
     */
    @NonNull
    public static FragmentBoxMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_box_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Two checks, contactView then llGroup. If both are missing, the message names contactView.
     */
    @NonNull
    public static FragmentBoxMemberBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.contactView;
            ContactView contactView = rootView.findViewById(id);
            if (contactView == null) {
                break missingId;
            }

            id = R.id.llGroup;
            LinearLayout groupLayout = rootView.findViewById(id);
            if (groupLayout == null) {
                break missingId;
            }

            // The root must be a LinearLayout for the cast. findViewById also checks rootView
            // itself first, so groupLayout is normally a descendant distinct from the root.
            return new FragmentBoxMemberBinding((LinearLayout) rootView, contactView, groupLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
