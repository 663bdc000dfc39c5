/*
 * Builds, in code and without a layout file, a view that fills its parent and shows a single
 * centred label with the chat_empty string.
 */
package com.elletra.libchat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elletra.libchat.R;

/**
 * Placeholder shown by a list adapter while it has no items.
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Filling the parent both ways lets the centre gravity put the label in the middle of the
        // whole list area, not at its top.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(context);
        textView.setText(R.string.chat_empty);
        addView(textView);
    }
}
