/*
 * Picks the first screen. On the first launch it clears the first-open flag and opens
 * UserGuideActivity with no splash. Otherwise it shows bg_splash for 1500 ms, optionally with an
 * alpha animation, then opens BoxListActivity unless it was started display-only.
 */
package com.elletra.akbox.activity;

import android.view.KeyEvent;

import com.elletra.akbox.R;
import com.elletra.akbox.utils.MMKVUtils;
import com.elletra.akbox.utils.SettingSPUtils;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.activity.BaseSplashActivity;
import com.xuexiang.xutil.app.ActivityUtils;

public class SplashActivity extends BaseSplashActivity {

    /**
     * 是否仅仅是显示
     */
    private boolean isDisplayOnly = false;

    @Override
    public void onCreateActivity() {
        // The "key_is_display" extra defaults to false when it is missing, so by default the next
        // screen is opened after the splash.
        isDisplayOnly = getIntent().getBooleanExtra("key_is_display", isDisplayOnly);
        boolean enableAlphaAnim = getIntent().getBooleanExtra("key_enable_alpha_anim", false);

        SettingSPUtils settings = SettingSPUtils.getInstance();
        if (settings.isFirstOpen()) {
            //首次进入，则跳转到引导页面
            settings.setFirstOpen(false);
            ActivityUtils.startActivity(UserGuideActivity.class);
            finish();
        } else {
            initSplashView(R.drawable.bg_splash);
            startSplash(enableAlphaAnim);
        }
    }

    @Override
    public void onSplashFinished() {
        // BoxListActivity is opened whether or not a token is stored. Display-only mode just
        // closes the splash.
        if (!isDisplayOnly) {
            boolean hasToken = MMKVUtils.hasToken();
            if(hasToken){
                ActivityUtils.startActivity(BoxListActivity.class);
            }else{
                ActivityUtils.startActivity(BoxListActivity.class);
            }
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is called only when KeyboardUtils.onDisableBackKeyDown returns true. Otherwise false is
        // returned.
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }

    @Override
    protected long getSplashDurationMillis() {
        // Splash length in milliseconds, read by BaseSplashActivity.
        return 1500;
    }
}
