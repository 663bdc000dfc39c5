// Stand-in for XUI's BaseSplashActivity (XUI is not served): an AppCompatActivity that shows a splash
// image for getSplashDurationMillis() ms (optionally fading it in) and then calls onSplashFinished();
// onCreateActivity() is called at create.
package com.xuexiang.xui.widget.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable splashEnd = this::onSplashFinished;
    private ImageView splashImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        splashImage = new ImageView(this);
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(splashImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        onCreateActivity();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(splashEnd);
        super.onDestroy();
    }

    /** Called at create. */
    public abstract void onCreateActivity();

    /** Called when the splash time is over. */
    public abstract void onSplashFinished();

    /** The splash duration in ms. */
    protected abstract long getSplashDurationMillis();

    /** Shows the given drawable as the splash image. */
    public void initSplashView(int drawableRes) {
        splashImage.setImageResource(drawableRes);
    }

    /** Starts the splash: after getSplashDurationMillis() ms, onSplashFinished() is called; the image fades in over that time if asked. */
    public void startSplash(boolean enableAlphaAnim) {
        if (enableAlphaAnim) {
            AlphaAnimation fadeIn = new AlphaAnimation(0.2f, 1.0f);
            fadeIn.setDuration(getSplashDurationMillis());
            splashImage.startAnimation(fadeIn);
        }
        handler.postDelayed(splashEnd, getSplashDurationMillis());
    }
}
