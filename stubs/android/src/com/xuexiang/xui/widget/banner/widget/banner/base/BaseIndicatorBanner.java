// Stand-in for XUI's BaseIndicatorBanner (XUI is not served): a ViewPager that pages through the data
// list mDatas with the subclass's onCreateItemView(position) views, with a row of indicator dots at the
// bottom.
package com.xuexiang.xui.widget.banner.widget.banner.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.widget.banner.anim.select.ZoomInEnter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends RelativeLayout {

    private static final long AUTO_SCROLL_PERIOD = 5000;

    /** The context. */
    protected Context mContext;
    /** The data, one page each. */
    protected List<E> mDatas = new ArrayList<>();

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % mDatas.size());
                handler.postDelayed(this, AUTO_SCROLL_PERIOD);
            }
        }
    };

    private boolean barShowWhenLast = true;
    private boolean autoScrollEnable = true;
    private float indicatorWidth = 6;
    private float indicatorHeight = 6;
    private float indicatorGap = 8;
    private float indicatorCornerRadius = 3;
    private Class<? extends ZoomInEnter> selectAnimClass;
    private Class<? extends ViewPager.PageTransformer> transformerClass;

    public BaseIndicatorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        barParams.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, barParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /** Builds the view of the page at the given position (data mDatas.get(position)). */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    private int dp(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the indicator stays visible on the last page. */
    public T setBarShowWhenLast(boolean barShowWhenLast) {
        this.barShowWhenLast = barShowWhenLast;
        return self();
    }

    /** Whether the pages advance on their own. */
    public T setAutoScrollEnable(boolean autoScrollEnable) {
        this.autoScrollEnable = autoScrollEnable;
        return self();
    }

    /** Indicator dot width in dp. */
    public T setIndicatorWidth(int width) {
        indicatorWidth = width;
        return self();
    }

    /** Indicator dot height in dp. */
    public T setIndicatorHeight(int height) {
        indicatorHeight = height;
        return self();
    }

    /** Gap between indicator dots in dp. */
    public T setIndicatorGap(int gap) {
        indicatorGap = gap;
        return self();
    }

    /** Corner radius of the indicator dots in dp. */
    public T setIndicatorCornerRadius(float cornerRadius) {
        indicatorCornerRadius = cornerRadius;
        return self();
    }

    /** Animation played on the dot of the selected page. */
    public T setSelectAnimClass(Class<? extends ZoomInEnter> selectAnimClass) {
        this.selectAnimClass = selectAnimClass;
        return self();
    }

    /** Page transformer of the pager. */
    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        this.transformerClass = transformerClass;
        return self();
    }

    /** Padding of the indicator bar in dp. */
    public T barPadding(int left, int top, int right, int bottom) {
        indicatorLayout.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return self();
    }

    /** Sets the data, one page each. */
    public T setSource(List<E> data) {
        mDatas = data == null ? new ArrayList<>() : data;
        return self();
    }

    /** Starts the banner: fills the pager and the indicator and, if enabled, the auto scroll. */
    public void startScroll() {
        if (transformerClass != null) {
            viewPager.setPageTransformer(true, newInstance(transformerClass));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = onCreateItemView(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        indicatorLayout.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(indicatorWidth), dp(indicatorHeight));
            params.leftMargin = i == 0 ? 0 : dp(indicatorGap);
            indicatorLayout.addView(dot, params);
        }
        selectIndicator(viewPager.getCurrentItem());

        handler.removeCallbacks(autoScroll);
        if (autoScrollEnable) {
            handler.postDelayed(autoScroll, AUTO_SCROLL_PERIOD);
        }
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View dot = indicatorLayout.getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(indicatorCornerRadius));
            shape.setColor(i == position ? Color.WHITE : Color.parseColor("#88888888"));
            dot.setBackground(shape);
            dot.setScaleX(1f);
            dot.setScaleY(1f);
            if (i == position && selectAnimClass != null) {
                newInstance(selectAnimClass).playOn(dot);
            }
        }
        boolean last = position == mDatas.size() - 1;
        indicatorLayout.setVisibility(last && !barShowWhenLast ? GONE : VISIBLE);
    }

    private static <C> C newInstance(Class<C> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("cannot create " + cls.getName(), ex);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
