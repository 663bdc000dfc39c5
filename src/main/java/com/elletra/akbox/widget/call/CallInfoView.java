/*
 * Inflates a call info layout and exposes setters that replace the name and status text lines.
 */
package com.elletra.akbox.widget.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elletra.akbox.R;

/**
 * 来电布局
 */
public class CallInfoView extends LinearLayout {
    private TextView nameView;
    private TextView statusView;

    public CallInfoView(Context context) {
        this(context,null);
    }

    public CallInfoView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_call_info, this);
        // Must run after inflation, because findViewById only finds the children once the layout
        // has been added to this view.
        bindViews();
    }

    private void bindViews() {
        ImageView avatarView = findViewById(R.id.ivAvatar);
        nameView = findViewById(R.id.tvName);
        statusView = findViewById(R.id.tvStatus);
    }

    /**
     * The text is set exactly as given, with no formatting.
     */
    public void setName(String  name) {
        // 设置接电人信息
        nameView.setText(name);
    }

    /**
     * Each call replaces the whole status line.
     */
    public void setStatus(String  status) {
        statusView.setText(status);
    }
}
