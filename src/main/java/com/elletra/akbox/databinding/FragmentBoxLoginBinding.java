/*
 * Binds the box login layout: a LinearLayout root holding a login Button, a register RoundButton,
 * and password and phone SuperTextView rows. inflate builds fragment_box_login and hands the root
 * to bind. bind finds the four views by id in a fixed order. If one is missing, bind throws
 * NullPointerException with that view's resource name. Otherwise it builds the binding through the
 * private constructor, so every public field holds a found view.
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
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * 外机登录
 */
public final class FragmentBoxLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * 登录按钮
     */
    @NonNull
    public final Button loginButton;

    /**
     * 注册按钮
     */
    @NonNull
    public final RoundButton registerButton;

    /**
     * 密码
     */
    @NonNull
    public final SuperTextView passwordItem;

    /**
     * 手机号
     */
    @NonNull
    public final SuperTextView phoneItem;

    private FragmentBoxLoginBinding(@NonNull LinearLayout rootLayout, @NonNull Button loginButton,
            @NonNull RoundButton registerButton, @NonNull SuperTextView passwordItem,
            @NonNull SuperTextView phoneItem) {
        this.rootLayout = rootLayout;
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.passwordItem = passwordItem;
        this.phoneItem = phoneItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * With attachToParent true, parent must be non-null. Attaching after an unattached inflate
     * keeps root as the layout's own top view for bind.
     */
    @NonNull
    public static FragmentBoxLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_box_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order is btnLogin, rbRegister, stvPassword, stvPhone, and the first failure is reported.
     * stvPassword and stvPhone share ids with the register layout, but lookups stay inside
     * rootView.
     */
    @NonNull
    public static FragmentBoxLoginBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btnLogin;
            Button loginButton = rootView.findViewById(id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.rbRegister;
            // registerButton is typed as the XUI RoundButton, not Button. The view under
            // rbRegister must be that class or the assignment's cast fails.
            RoundButton registerButton = rootView.findViewById(id);
            if (registerButton == null) {
                break missingId;
            }

            id = R.id.stvPassword;
            SuperTextView passwordItem = rootView.findViewById(id);
            if (passwordItem == null) {
                break missingId;
            }

            id = R.id.stvPhone;
            SuperTextView phoneItem = rootView.findViewById(id);
            if (phoneItem == null) {
                break missingId;
            }

            // Requires the layout's top view to be a LinearLayout for the cast to succeed.
            return new FragmentBoxLoginBinding((LinearLayout) rootView, loginButton, registerButton,
                    passwordItem, phoneItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
