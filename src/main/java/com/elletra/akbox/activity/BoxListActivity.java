/*
 * Shows BoxListFragment without arguments. It also overrides the base status bar setup to use
 * light mode, where the bar's icons are drawn dark.
 */
package com.elletra.akbox.activity;

import android.os.Bundle;

import com.elletra.akbox.core.BaseActivity;
import com.elletra.akbox.fragment.BoxListFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

public class BoxListActivity extends BaseActivity {

    @Override
    protected void setupStatusBar() {
        StatusBarUtils.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(BoxListFragment.class);
    }
}
