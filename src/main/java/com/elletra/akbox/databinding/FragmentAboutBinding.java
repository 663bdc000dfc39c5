/*
 * Wraps the about-screen layout so callers get typed access to its views. inflate builds
 * fragment_about and passes the root to bind, which looks up eight required children by id and
 * throws if any is absent. The binding then keeps the root and the text and item views in final
 * fields. Callers put getRoot on screen and fill the title, version, support text and item rows
 * through the public fields. The layout's top view must be a LinearLayout, or the cast in bind
 * fails.
 */
package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * 关于页面
 */
public final class FragmentAboutBinding implements ViewBinding {
    /**
     * Top view of the inflated tree, set once in the constructor and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * 技术支持电话
     */
    @NonNull
    public final TextView phoneNumText;

    /**
     * 公司
     */
    @NonNull
    public final SuperTextView companyItem;

    /**
     * 检查更新
     */
    @NonNull
    public final SuperTextView updateItem;

    /**
     * 欢迎页
     */
    @NonNull
    public final SuperTextView welcomeItem;

    /**
     * 技术支持
     */
    @NonNull
    public final TextView supportText;

    /**
     * 应用名称
     */
    @NonNull
    public final TextView titleText;

    /**
     * 版本号
     */
    @NonNull
    public final TextView versionText;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private FragmentAboutBinding(@NonNull LinearLayout rootLayout, @NonNull TextView phoneNumText,
            @NonNull RadiusImageView aboutImage, @NonNull SuperTextView companyItem,
            @NonNull SuperTextView updateItem, @NonNull SuperTextView welcomeItem,
            @NonNull TextView supportText, @NonNull TextView titleText,
            @NonNull TextView versionText) {
        this.rootLayout = rootLayout;
        this.phoneNumText = phoneNumText;
        this.companyItem = companyItem;
        this.updateItem = updateItem;
        this.welcomeItem = welcomeItem;
        this.supportText = supportText;
        this.titleText = titleText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false, since the attach branch calls addView
     * on it.
     */
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params suited to parent without
        // adding it. inflate with attach true would return parent instead of the layout's own
        // root, so attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view already inflated from fragment_about. findViewById searches only rootView's
     * subtree, so ids such as tvTitle, which other layouts also use, do not clash.
     */
    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Checks run in the order written. If both tvTitle and tvVersion are absent, the
            // search stops at tvTitle and that is the id reported.
            id = R.id.aboutPhoneNum;
            TextView phoneNumText = rootView.findViewById(id);
            if (phoneNumText == null) {
                break missingId;
            }

            id = R.id.ivAbout;
            RadiusImageView aboutImage = rootView.findViewById(id);
            if (aboutImage == null) {
                break missingId;
            }

            id = R.id.stvCompany;
            SuperTextView companyItem = rootView.findViewById(id);
            if (companyItem == null) {
                break missingId;
            }

            id = R.id.stvUpdate;
            SuperTextView updateItem = rootView.findViewById(id);
            if (updateItem == null) {
                break missingId;
            }

            id = R.id.stvWelcome;
            SuperTextView welcomeItem = rootView.findViewById(id);
            if (welcomeItem == null) {
                break missingId;
            }

            id = R.id.tvSupport;
            TextView supportText = rootView.findViewById(id);
            if (supportText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView versionText = rootView.findViewById(id);
            if (versionText == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The cast needs the layout's top view
            // to be a LinearLayout, or a ClassCastException is thrown in place of the missing-view
            // error.
            return new FragmentAboutBinding((LinearLayout) rootView, phoneNumText, aboutImage, companyItem,
                    updateItem, welcomeItem, supportText, titleText, versionText);
        }
        // The message carries the full resource name of the first absent view, e.g.
        // com.elletra.akbox:id/tvVersion.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails here at bind time rather than leaving a null field for later code
        // to trip on.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
