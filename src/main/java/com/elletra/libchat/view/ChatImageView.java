/*
 * An image view that sizes itself from its drawable's aspect ratio and the screen size, ignoring
 * the parent's measure specs whenever a drawable is set. Wide or square images get a third of the
 * screen width, tall images get a quarter of the screen height, and the other side follows the
 * ratio.
 */
package com.elletra.libchat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

public class ChatImageView extends AppCompatImageView {

    private String TAG = getClass().getSimpleName();

    public ChatImageView(Context context) {
        super(context);
    }

    public ChatImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }
    public int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public int getBitmapHeight(){
        return getScreenHeight(getContext()) / 4;
    }

    public int getBitmapWidth(){
        return getScreenWidth(getContext()) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int showWidth;
        int showHeight;

        // Without a drawable there is no ratio to work from, so normal measurement applies.
        if(drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int bitmapWidth = drawable.getIntrinsicWidth();
        int bitmapHeight = drawable.getIntrinsicHeight();

        if (bitmapHeight != 0) {
            // Example on a 1080x1920 screen: a 400x200 drawable has scale 2.0 and shows at
            // 360x180. A 200x400 drawable has scale 0.5 and shows at 240x480.
            double scale = 1.0 * bitmapWidth / bitmapHeight;
            if (bitmapWidth >= bitmapHeight) {
                showWidth = getBitmapWidth();
                showHeight = (int) (showWidth / scale);
            } else {
                showHeight = getBitmapHeight();
                showWidth = (int) (showHeight * scale);
            }
        } else {
            // A zero intrinsic height would divide by zero when the ratio is used, so a fixed
            // 100x100 pixel box is used instead.
            showWidth = 100;
            showHeight = 100;
        }

        setMeasuredDimension(showWidth, showHeight);
    }
}
