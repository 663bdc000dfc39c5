/*
 * Sizes a TextureView to a requested width-to-height ratio. setAspectRatio stores the ratio and
 * requests a new layout, and onMeasure then fits the largest rectangle of that ratio inside the
 * size the parent offers. Until both parts of the ratio are above zero, the view takes the offered
 * size unchanged.
 */
package com.elletra.akbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;
    public AutoFitTextureView(Context context) {
        this(context, null);
    }
    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Zero in either part means no ratio. This covers the initial state, and because
        // setAspectRatio accepts zero, it also clears a ratio.
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(originalWidth, originalHeight);
        } else {
            // 如果宽度小于按比例所需的宽度，则以宽度为准
            if (originalWidth < originalHeight * ratioWidth / ratioHeight) {
                // Width is the limit here. With a 4:3 ratio offered 1080x1920, full height would
                // need 2560 wide, which is more than 1080, so the result is 1080x810. Integer
                // division truncates.
                setMeasuredDimension(originalWidth, originalWidth * ratioHeight / ratioWidth);
            } else {
                // Height is the limit here. A 4:3 ratio offered 1920x1080 gives 1440x1080.
                setMeasuredDimension(originalHeight * ratioWidth / ratioHeight, originalHeight);
            }
        }
    }
    /**
     * 提供方法来调整视图的尺寸比例
     *
     * @param width: 横向尺寸
     * @param height: 纵向尺寸
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }
}
