/*
 * Shows a full-screen guide of swipeable images, then leaves for a target activity when the user
 * taps skip. onCreate builds the banner from getBannerData and getJumpTarget, calls the
 * onGuidePrepared hook, and then reads the "isJump" extra that launchWithJump sets. Subclasses can
 * swap the images, the target or the hook by overriding the protected methods.
 */
package com.elletra.akbox.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.elletra.akbox.R;
import com.elletra.akbox.widget.SimpleGuideBanner;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.banner.anim.select.ZoomInEnter;
import com.xuexiang.xui.widget.banner.transform.DepthTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页
 */
public class UserGuideActivity extends AppCompatActivity {
    /**
     * Read from the intent at the end of onCreate, after the banner is built; the skip listener
     * reads it only at tap time, so it always sees the stored value.
     */
    private boolean isJump;

    /**
     * 获取引导页图片列表
     */
    public static List<Object> getGuideImages() {
        // Holds drawable resource ids boxed as Integer, in page order.
        List<Object> datas = new ArrayList<>();
        datas.add(R.mipmap.guide_img_1);
        datas.add(R.mipmap.guide_img_2);
        datas.add(R.mipmap.guide_img_3);
        return datas;
    }
    /**
     *  启动
     * @param context 上下文
     * @param isJump  直接跳转
     */
    public static void launchWithJump(Context context, boolean isJump) {
        Intent intent = new Intent(context, UserGuideActivity.class);
        intent.putExtra("isJump", isJump);
        context.startActivity(intent);
    }

    /**
     * 获取引导页的数据
     */
    protected List<Object> getBannerData() {
        return getGuideImages();
    }


    /**
     * 返回跳转的activity
     */
    protected Class<? extends Activity> getJumpTarget() {
        return BoxListActivity.class;
    }

    /**
     * 设置引导页
     */
    public void setupDefaultBanner(List<Object> data, Class<?> autoJumpActivity) {
        // Uses a depth page transformer; call setupBanner directly to choose another transformer.
        setupBanner(data, DepthTransformer.class, autoJumpActivity);
    }

    /**
     * 设置引导页
     */
    public void setupBanner(List<Object> data, Class<? extends ViewPager.PageTransformer> transformClass, Class<?> autoJumpActivity) {
        SimpleGuideBanner sgb = findViewById(R.id.sgb);
        // The indicator dots are 6 by 6 with a 12 gap and 3.5 corner radius, which makes them
        // round; startScroll must come after setSource so the pages exist.
        sgb.setIndicatorWidth(6)
                .setIndicatorHeight(6)
                .setIndicatorGap(12)
                .setIndicatorCornerRadius(3.5f)
                .setSelectAnimClass(ZoomInEnter.class)
                .setTransformerClass(transformClass)
                .barPadding(0, 10, 0, 10)
                .setSource(data)
                .startScroll();

        sgb.setOnJumpClickListener(new SimpleGuideBanner.OnJumpClickListener() {
            @Override
            public void onJumpClick() {
                //直接点击跳过
                if (isJump) {
                    // When isJump is false the tap only closes the guide and returns to whatever
                    // screen lies beneath it.
                    startActivity(new Intent(UserGuideActivity.this, autoJumpActivity));
                }
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WidgetUtils.requestFullScreen(this);
        setContentView(R.layout.activity_user_guide);
        setupDefaultBanner(getBannerData(), getJumpTarget());
        onGuidePrepared();
        // Defaults to true, so a plain launch without the extra jumps to the target on skip.
        isJump = getIntent().getBooleanExtra("isJump", true);
    }


    /**
     * Empty hook, run once the banner is set up and before isJump is read.
     */
    protected void onGuidePrepared() {

    }

}
