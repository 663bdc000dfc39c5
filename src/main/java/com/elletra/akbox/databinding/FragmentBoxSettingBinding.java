/*
 * Binds the box settings layout: a LinearLayout root with a link ImageView, a name TextView and
 * SuperTextView rows for box id, delete, IP, owner and port. inflate builds fragment_box_setting
 * and passes the root to bind. bind looks up the seven views in order and throws
 * NullPointerException with the resource name of the first absent one. Otherwise it returns a
 * binding whose public fields are all non-null. Callers fill and wire these rows through the
 * fields and show getRoot.
 */
package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * 外机设置
 */
public final class FragmentBoxSettingBinding implements ViewBinding {
    /**
     * LinearLayout top view of fragment_box_setting, set once and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * 链接图标
     */
    @NonNull
    public final ImageView linkImage;

    /**
     * 外机ID
     */
    @NonNull
    public final SuperTextView boxIdItem;

    /**
     * 删除按钮
     */
    @NonNull
    public final SuperTextView deleteItem;

    /**
     * 设备IP
     */
    @NonNull
    public final SuperTextView ipItem;

    /**
     * 拥有者
     */
    @NonNull
    public final SuperTextView ownerItem;

    /**
     * 设备端口号
     */
    @NonNull
    public final SuperTextView portItem;

    /**
     * 名称展示
     */
    @NonNull
    public final TextView nameText;

    /**
     * Takes the root and the seven found views. Only bind calls it, after every null check has
     * passed.
     */
    private FragmentBoxSettingBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView linkImage,
            @NonNull SuperTextView boxIdItem, @NonNull SuperTextView deleteItem,
            @NonNull SuperTextView ipItem, @NonNull SuperTextView ownerItem,
            @NonNull SuperTextView portItem, @NonNull TextView nameText) {
        this.rootLayout = rootLayout;
        this.linkImage = linkImage;
        this.boxIdItem = boxIdItem;
        this.deleteItem = deleteItem;
        this.ipItem = ipItem;
        this.ownerItem = ownerItem;
        this.portItem = portItem;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * attachToParent true requires a non-null parent. The view is inflated unattached and added
     * afterwards so bind receives the layout's own root, not parent.
     */
    @NonNull
    public static FragmentBoxSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_box_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order is ivLink, stvBoxId, stvDelete, stvIp, stvOwner, stvPort, tvName. Example: a tree
     * lacking stvOwner and tvName reports stvOwner, because the search stops at the first gap.
     */
    @NonNull
    public static FragmentBoxSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ivLink;
            ImageView linkImage = rootView.findViewById(id);
            if (linkImage == null) {
                break missingId;
            }

            id = R.id.stvBoxId;
            SuperTextView boxIdItem = rootView.findViewById(id);
            if (boxIdItem == null) {
                break missingId;
            }

            id = R.id.stvDelete;
            SuperTextView deleteItem = rootView.findViewById(id);
            if (deleteItem == null) {
                break missingId;
            }

            // stvIp and stvPort are the same ids the box config layout uses, and in both layouts
            // they bind to SuperTextView. Lookups stay inside rootView, so the two layouts do not
            // interfere.
            id = R.id.stvIp;
            SuperTextView ipItem = rootView.findViewById(id);
            if (ipItem == null) {
                break missingId;
            }

            id = R.id.stvOwner;
            SuperTextView ownerItem = rootView.findViewById(id);
            if (ownerItem == null) {
                break missingId;
            }

            id = R.id.stvPort;
            SuperTextView portItem = rootView.findViewById(id);
            if (portItem == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            // Requires the layout's top view to be a LinearLayout. Otherwise the cast throws
            // ClassCastException rather than the missing-view exception.
            return new FragmentBoxSettingBinding((LinearLayout) rootView, linkImage, boxIdItem,
                    deleteItem, ipItem, ownerItem, portItem, nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
