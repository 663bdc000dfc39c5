package com.elletra.libchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elletra.libchat.R;

/**
 * Overlay shown while a voice message is recorded: a volume meter and a hint that tells the user
 * to slide up to cancel, or to release to cancel once the finger is above the button.
 */
public class ChatMicroView extends LinearLayout {

    private ProgressBar volumeBar;
    private TextView hintView;

    public ChatMicroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatMicroView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_chat_micro, this);
        volumeBar = findViewById(R.id.mic_volume);
        hintView = findViewById(R.id.recording_hint);
    }

    /**
     * Shows the volume level; levels above the meter's maximum fill it.
     */
    public void setVolumeLevel(int level) {
        volumeBar.setProgress(Math.max(0, Math.min(level, volumeBar.getMax())));
    }

    public void showRecordingHint() {
        hintView.setText(R.string.chat_move_up_to_cancel);
        hintView.setBackgroundResource(android.R.color.transparent);
    }

    public void showCancelHint() {
        hintView.setText(R.string.chat_release_to_cancel);
        hintView.setBackgroundResource(R.color.chat_cancel_hint_bg);
    }
}
