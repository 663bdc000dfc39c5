/*
 * Binds the two-step box registration layout. It holds a GuideProgressView for step progress,
 * separate LinearLayouts for step one and step two, and SuperTextView rows for code, password,
 * repeated password and phone. It also holds a title TextView and a submit Button. inflate builds
 * fragment_box_register and passes the root to bind, which checks nine ids in a fixed order. bind
 * throws with the first missing one's resource name, or otherwise builds the binding through the
 * private constructor. Both step layouts are bound together, so switching steps is left to callers
 * working on these fields.
 */
package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.elletra.akbox.widget.GuideProgressView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * 外机注册
 */
public final class FragmentBoxRegisterBinding implements ViewBinding {
    /**
     * LinearLayout top view of fragment_box_register, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * 注册按钮
     */
    @NonNull
    public final Button submitButton;

    /**
     * 步骤进度显示
     */
    @NonNull
    public final GuideProgressView guideView;

    /**
     * 第一步展示信息
     */
    @NonNull
    public final LinearLayout stepOneLayout;

    /**
     * 第二步展示信息
     */
    @NonNull
    public final LinearLayout stepTwoLayout;

    /**
     * 验证码
     */
    @NonNull
    public final SuperTextView codeItem;

    /**
     * 密码
     */
    @NonNull
    public final SuperTextView passwordItem;

    /**
     * 重复密码
     */
    @NonNull
    public final SuperTextView passwordAgainItem;

    /**
     * 手机号
     */
    @NonNull
    public final SuperTextView phoneItem;

    /**
     * 标题展示
     */
    @NonNull
    public final TextView titleText;

    /**
     * Takes the root and all nine found views. Only bind calls it, after every null check has
     * passed, so no field is null.
     */
    private FragmentBoxRegisterBinding(@NonNull LinearLayout rootLayout, @NonNull Button submitButton,
            @NonNull GuideProgressView guideView, @NonNull LinearLayout stepOneLayout,
            @NonNull LinearLayout stepTwoLayout, @NonNull SuperTextView codeItem,
            @NonNull SuperTextView passwordItem, @NonNull SuperTextView passwordAgainItem,
            @NonNull SuperTextView phoneItem, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.guideView = guideView;
        this.stepOneLayout = stepOneLayout;
        this.stepTwoLayout = stepTwoLayout;
        this.codeItem = codeItem;
        this.passwordItem = passwordItem;
        this.passwordAgainItem = passwordAgainItem;
        this.phoneItem = phoneItem;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * attachToParent true requires a non-null parent. Inflating unattached and then calling
     * addView keeps root as the layout's own top view, which bind needs.
     */
    @NonNull
    public static FragmentBoxRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_box_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order is btnSubmit, guideView, llStepOne, llStepTwo, stvCode, stvPassword, stvPasswordAgain,
     * stvPhone, tvTitle. Example: if only stvCode is missing, four checks pass and the fifth
     * reports stvCode.
     */
    @NonNull
    public static FragmentBoxRegisterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btnSubmit;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.guideView;
            GuideProgressView guideView = rootView.findViewById(id);
            if (guideView == null) {
                break missingId;
            }

            // findViewById finds views whatever their visibility, so both step layouts must exist
            // in the tree even when one is hidden.
            id = R.id.llStepOne;
            LinearLayout stepOneLayout = rootView.findViewById(id);
            if (stepOneLayout == null) {
                break missingId;
            }

            id = R.id.llStepTwo;
            LinearLayout stepTwoLayout = rootView.findViewById(id);
            if (stepTwoLayout == null) {
                break missingId;
            }

            id = R.id.stvCode;
            SuperTextView codeItem = rootView.findViewById(id);
            if (codeItem == null) {
                break missingId;
            }

            // stvPassword, stvPhone, btnSubmit and tvTitle are ids other layouts also use. The
            // search is limited to rootView, so each resolves within this form only.
            id = R.id.stvPassword;
            SuperTextView passwordItem = rootView.findViewById(id);
            if (passwordItem == null) {
                break missingId;
            }

            id = R.id.stvPasswordAgain;
            SuperTextView passwordAgainItem = rootView.findViewById(id);
            if (passwordAgainItem == null) {
                break missingId;
            }

            id = R.id.stvPhone;
            SuperTextView phoneItem = rootView.findViewById(id);
            if (phoneItem == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast needs the layout's top view to be a LinearLayout, or ClassCastException is
            // thrown instead of the missing-view exception.
            return new FragmentBoxRegisterBinding((LinearLayout) rootView, submitButton, guideView,
                    stepOneLayout, stepTwoLayout, codeItem, passwordItem, passwordAgainItem,
                    phoneItem, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
