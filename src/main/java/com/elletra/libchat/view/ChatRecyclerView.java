/*
 * A RecyclerView that, after each measure, switches its layout height between wrap-content and
 * match-parent. The choice depends on how its measured and current heights compare with its
 * parent's height.
 */
package com.elletra.libchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ChatRecyclerView extends RecyclerView {
    public ChatRecyclerView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        ViewGroup parentViewGroup = (ViewGroup) this.getParent();
        // With no parent the container height stays 0, so the checks can match only a view that is
        // itself 0 tall.
        int containerHeight = 0;
        if (parentViewGroup != null) {
            containerHeight = parentViewGroup.getHeight();
        }

        int viewHeight = getMeasuredHeight();
        int realHeight = this.getHeight();
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Example with a parent 800 px tall: a view that is already 800 tall, measures 800 and
        // wraps content switches to match parent. A view that is 800 tall, measures 900 and
        // matches parent switches back to wrap content. Each switch goes through setLayoutParams,
        // which requests a new layout pass.
        if(realHeight == containerHeight && viewHeight == containerHeight && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.setLayoutParams(params);
        }else if (realHeight == containerHeight && realHeight < viewHeight && params.height == ViewGroup.LayoutParams.MATCH_PARENT){
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.setLayoutParams(params);
        }
    }


    public ChatRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
