/*
 * Draws a row of equal rounded bars that show progress through guide steps. onMeasure records the
 * width the parent offers, and onDraw divides it among itemCount bars separated by a fixed gap.
 * Every bar whose index is at or below the current step uses the selected paint, and the rest use
 * the unselected paint. Changing the count or the step triggers a redraw, while the height, radius
 * and gap setters only store their value for the next draw.
 */
package com.elletra.akbox.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.xuexiang.xui.utils.DensityUtils;

public class GuideProgressView extends View {
    /**
     * Set from the width spec in onMeasure and split among the bars by onDraw.
     */
    private float viewWidth;
    private float itemHeight;
    private float horizontalSpace;
    private float itemRound;
    private int itemCount = 2;
    private int step = 0;

    private int selectedColor;
    private int unselectedColor;

    private final Paint unselectedPaint;
    private final Paint selectedPaint;

    {
        // Defaults in pixels after density conversion are a 5dp bar height, a 6dp gap and a 3dp
        // corner radius. The initializer runs before the constructor body, so the paints built
        // there pick up these colours.
        itemHeight = DensityUtils.dp2px(5);
        horizontalSpace = DensityUtils.dp2px(6);
        itemRound = DensityUtils.dp2px(3);
        selectedColor = Color.parseColor("#A599FF");
        unselectedColor = Color.WHITE;
    }

    public GuideProgressView(Context context) {
        this(context, null);
    }

    public GuideProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        unselectedPaint = new Paint();
        unselectedPaint.setColor(unselectedColor);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setStrokeWidth(10.f);
        selectedPaint = new Paint();
        selectedPaint.setColor(selectedColor);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setStrokeWidth(10.f);
    }

    public int getCurrentPos() {
        return step;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // Each bar gets an equal share of the width left after the gaps. With a 300px width, 2
        // bars and a 6px gap, each bar is (300 - 6) / 2 = 147px wide.
        float itemWidth = (viewWidth - horizontalSpace * (itemCount - 1)) / itemCount;
        float left = 0;
        for (int i = 0; i < itemCount; i++) {
            RectF r = new RectF(left, 0, left + itemWidth, itemHeight);
            left = r.right + horizontalSpace;
            // Indices 0 through step are selected. Step 0 already fills the first bar, and step 1
            // with two bars fills both.
            canvas.drawRoundRect(r, itemRound, itemRound, step >= i ? selectedPaint : unselectedPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * 设置新手步骤条目数量
     *
     * @param stepNum 新手步骤条目数量
     */
    public void setGuideItemCount(int stepNum) {
        this.itemCount = stepNum;
        invalidate();
    }

    /**
     * 设置进度条目高度
     *
     * @param h 条目高度
     */
    public void setGuideItemHeight(float h) {
        this.itemHeight = h;
    }

    /**
     * 设置进度条目圆角值
     *
     * @param round 圆角值
     */
    public void setGuideItemRound(float round) {
        this.itemRound = round;
    }

    /**
     * 设置进度条目间隔
     *
     * @param space 间隔
     */
    public void setHorizontalSpace(float space) {
        this.horizontalSpace = space;
    }

    /**
     * 设置选中进度条目颜色（RGB值）
     *
     * @param rgb 颜色(RGB值)
     */
    public void setSelectedGuideItemColor(int rgb) {
        // The paint is updated as well, because onDraw draws with the paint rather than the stored
        // colour. The change appears on the next redraw.
        this.selectedColor = rgb;
        selectedPaint.setColor(rgb);
    }

    /**
     * 设置当前步骤
     *
     * @param stepIndex 当前步骤
     */
    public void setStep(int stepIndex) {
        // Redraws immediately. A negative step leaves every bar unselected.
        this.step = stepIndex;
        invalidate();
    }

    /**
     * 设置未选中进度条目颜色（RGB值）
     *
     * @param rgb 颜色(RGB值)
     */
    public void setUnSelectedGuideItemColor(int rgb) {
        this.unselectedColor = rgb;
        // Like the selected colour, this only reaches the screen through the paint on the next
        // redraw.
        unselectedPaint.setColor(rgb);
    }
}
