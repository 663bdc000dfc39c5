/*
 * Scales video drawn in a TextureView so the whole frame fits inside the view at its own aspect
 * ratio, centred. configureTransform stores the video size and builds a matrix that first maps the
 * stretched texture back to the video's proportions, then scales it uniformly by the smaller of
 * the two view-to-video ratios. onMeasure repeats this with the stored size whenever one has been
 * stored, so the fit follows changes in the view's size.
 */
package com.elletra.akbox.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 视频播放控件
 */
public class PqTextureView extends TextureView {
    private int videoHeight;
    private int videoWidth;

    public PqTextureView(Context context) {
        this(context, null);
    }

    public PqTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 按视频尺寸对画面进行居中缩放
    private void configureTransform(int videoWidth, int videoHeight, final int viewWidth, final int viewHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // For example, a 1920x1080 video in a 1080x1080 view gives wRatio 0.5625 and hRatio 1. The
        // smaller width ratio is used, so the frame spans the full width, is about 607px tall, and
        // has bands above and below.
        float wRatio = viewWidth / (float) videoWidth;
        float hRatio = viewHeight / (float) videoHeight;
        final Matrix matrix = new Matrix();
        // 先按照Surface的中心对齐
        matrix.preTranslate((viewWidth - videoWidth) / 2, (viewHeight - videoHeight) / 2);
        // 按照x, y的比例进行缩放
        matrix.preScale(videoWidth / (float) viewWidth, videoHeight / (float) viewHeight);
        if (wRatio >= hRatio) {
            // 以较小的hRatio为基准进行缩放 --> 保证视频的高适配, 视频完整显示
            matrix.postScale(hRatio, hRatio, viewWidth / 2, viewHeight / 2);
        } else {
            // 以较小的wRatio为基准进行缩放 --> 保证视频的宽适配, 视频完整显示
            matrix.postScale(wRatio, wRatio, viewWidth / 2, viewHeight / 2);
        }
        // Views are updated from the main thread. When this runs on any other thread, the matrix
        // is applied through a runnable posted to the view's handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 当前是UI线程, 直接设置变换器
            setTransform(matrix);
            postInvalidate();
        } else {
            // 当前是非UI线程, 设置Post进入UI线程处理(此方法可在任意线程调用)
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    setTransform(matrix);
                    postInvalidate();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        // 视频宽度有效时才进行变换
        if (videoWidth > 0) {
            // Runs only once a video width has been stored. The sizes from the measure specs are
            // used as the view size.
            configureTransform(videoWidth, videoHeight, originalWidth, originalHeight);
        }
    }

}
