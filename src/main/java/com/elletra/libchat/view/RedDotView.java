package com.elletra.libchat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Clickable label of the conversation list header (notices, events, attention, voice).
 */
public class RedDotView extends AppCompatTextView {

    public RedDotView(Context context) {
        super(context);
    }

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
