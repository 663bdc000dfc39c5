/*
 * Shows a swipeable set of guide pages with one image each, a skip link on the first page and a
 * start link on the last. onCreateItemView inflates a page for each position from the banner's
 * data, loads the image through the shared image loader, and wires both links to the same
 * OnJumpClickListener. The host therefore handles leaving the guide in one place.
 */
package com.elletra.akbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elletra.akbox.R;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseIndicatorBanner;
import com.xuexiang.xui.widget.imageview.ImageLoader;

/**
 * 简易引导 广告条
 */
public class SimpleGuideBanner extends BaseIndicatorBanner<Object, SimpleGuideBanner> {
    private OnJumpClickListener jumpClickListener;

    public SimpleGuideBanner(Context context) {
        super(context);
        initBanner();
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBanner();
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBanner();
    }

    /**
     * Shared by all three constructors. It calls setBarShowWhenLast(true) and turns off auto
     * scrolling.
     */
    protected void initBanner() {
        this.setBarShowWhenLast(true);
        setAutoScrollEnable(false);
    }

    @Override
    public View onCreateItemView(int position) {
        final View inflate = View.inflate(mContext, R.layout.view_simple_guide, null);
        ImageView iv = inflate.findViewById(R.id.iv);
        TextView tvJump = inflate.findViewById(R.id.tv_jump);
        TextView tvStart = inflate.findViewById(R.id.tv_start);
        Object image = mDatas.get(position);
        // Link visibility depends on the position. With three images, page 0 shows the skip link
        // and page 2 shows the start link, while a single image shows both links.
        tvJump.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tvStart.setVisibility(position == mDatas.size() - 1 ? View.VISIBLE : View.GONE);
        ImageLoader.get().loadImage(iv, image);
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a listener set after the pages are built
                // still receives taps. With no listener set, the tap is ignored.
                if (jumpClickListener != null) {
                    jumpClickListener.onJumpClick();
                }
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start link deliberately reports through the same callback as the skip link.
                if (jumpClickListener != null) {
                    jumpClickListener.onJumpClick();
                }
            }
        });
        return inflate;
    }


    public void setOnJumpClickListener(OnJumpClickListener jumpClickListener) {
        this.jumpClickListener = jumpClickListener;
    }

    public interface OnJumpClickListener {
        void onJumpClick();
    }
}
