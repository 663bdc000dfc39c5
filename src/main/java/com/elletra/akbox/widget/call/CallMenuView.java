/*
 * Inflates a call menu with mute, recorder, speaker, zoom-out, add and hang-up controls and
 * reports taps to one listener. The three toggle buttons flip their own selected state on each tap
 * and then report the new state. So the view holds the current toggle state and the listener only
 * mirrors it. setCallConfig, setCameraEnable and setSpeakerEnable set that state from outside
 * without any callback. Zoom-out, add and hang-up are plain actions that carry no state.
 */
package com.elletra.akbox.widget.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.elletra.akbox.R;
import com.elletra.akbox.widget.RoundImageButton;
import com.elletra.akbox.widget.VideoMenuButton;

/**
 * 会话菜单栏
 */
public class CallMenuView extends LinearLayout implements View.OnClickListener {

    private VideoMenuButton muteButton;
    private VideoMenuButton recorderButton;
    private VideoMenuButton speakerButton;
    private VideoMenuButton zoomOutButton;
    private RoundImageButton hangUpButton;
    private VideoMenuButton addButton;

    /**
     * Null until setButtonListener is called. Every click path checks it, so earlier taps still
     * flip toggle state but notify nobody.
     */
    private onButtonListener buttonListener;


    public CallMenuView(Context context) {
        this(context, null);
    }

    public CallMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_bottom_menu, this);
        initViews();
    }

    private void initViews() {


        muteButton = findViewById(R.id.vmbMute);
        muteButton.setOnClickListener(this);
        recorderButton = findViewById(R.id.vmbRecorder);
        // Starts selected, matching the recording default of true in CallMenuConfig.
        recorderButton.setSelected(true);
        recorderButton.setOnClickListener(this);
        speakerButton = findViewById(R.id.vmbSpeaker);
        speakerButton.setOnClickListener(this);

        zoomOutButton = findViewById(R.id.vmbZoomOut);
        zoomOutButton.setOnClickListener(this);
        hangUpButton = findViewById(R.id.ribHangUp);
        // Hang-up is wired on the inner image button, so it never reaches the switch in onClick.
        hangUpButton.getImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onHangUp();
                }
            }
        });
        addButton = findViewById(R.id.vmbAdd);
        // The method reference sends add taps into the same onClick as the other menu buttons.
        addButton.setOnClickListener(this::onClick);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id. For a toggle, for example mute when unselected, a tap first sets
        // it selected and then calls onMuteChanged(true), so the listener gets the state after the
        // flip.
        switch (v.getId()) {
            case R.id.vmbMute:
                muteButton.setSelected(!muteButton.isSelected());
                if (buttonListener != null) {
                    buttonListener.onMuteChanged(muteButton.isSelected());
                }
                break;
            case R.id.vmbRecorder:
                recorderButton.setSelected(!recorderButton.isSelected());
                if (buttonListener != null) {
                    buttonListener.onRecorderChanged(recorderButton.isSelected());
                }
                break;
            case R.id.vmbSpeaker:
                speakerButton.setSelected(!speakerButton.isSelected());
                if (buttonListener != null) {
                    buttonListener.onSpeakerChanged(speakerButton.isSelected());
                }
                break;

            case R.id.vmbZoomOut:
                if (buttonListener != null) {
                    buttonListener.onZoomOut();
                }
                break;
            case R.id.vmbAdd:
                if (buttonListener != null) {
                    buttonListener.onAddClick();
                }
        }
    }

    public void setButtonListener(CallMenuView.onButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Applies the three flags to the toggles without notifying the listener. The config fields are
     * private, so code outside this class can only pass the defaults: mute off, recording on,
     * speaker on.
     */
    public void setCallConfig(CallMenuConfig config) {
        muteButton.setSelected(config.muted);
        recorderButton.setSelected(config.recording);
        speakerButton.setSelected(config.speakerOn);
    }

    /**
     * One flag drives both selected and enabled. Passing false shows the recorder off and stops
     * its taps; passing true re-enables it in the selected state.
     */
    public void setCameraEnable(boolean selected) {
        recorderButton.setSelected(selected);
        recorderButton.setEnabled(selected);
    }

    /**
     * The speaker toggle follows the same coupling: false shows it off and disabled, true shows it
     * on and enabled.
     */
    public void setSpeakerEnable(boolean selected) {
        speakerButton.setSelected(selected);
        speakerButton.setEnabled(selected);
    }

    /**
     * Defaults are muted false, recording true and speakerOn true.
     */
    public static class CallMenuConfig {
        private boolean muted;
        private boolean recording = true;
        private boolean speakerOn = true;
    }

    /**
     * The boolean arguments carry each toggle's selected state after the tap has flipped it.
     */
    public interface onButtonListener {
        void onMuteChanged(boolean isMuted);

        void onRecorderChanged(boolean isRecording);

        void onSpeakerChanged(boolean isSpeakerOn);

        void onZoomOut();

        void onHangUp();

        void onAddClick();
    }
}
