/*
 * Inflates a call bar layout with a hang-up button and an answer button. Taps on each button's
 * inner image button go to one registered listener. The constructor inflates the layout before
 * wiring the clicks, so both view ids must exist in that layout. The caller can hide the answer
 * button later.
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

/**
 * 拨打/来电弹窗
 */
public class CallBarView extends LinearLayout {
    /**
     * Kept as a field, unlike the hang-up button, because setBtnAnswerVisiable changes its
     * visibility after construction.
     */
    private RoundImageButton answerButton;

    /**
     * Read at click time rather than at setup, so a listener set after construction still gets
     * taps. Taps before any listener is set are dropped.
     */
    public OnBtnClickListener btnClickListener;

    public CallBarView(Context context) {
        this(context, null);
    }

    public CallBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_call_bar, this);
        setupClickListeners();
    }

    private void setupClickListeners() {
        RoundImageButton hangUpButton = findViewById(R.id.ribHangUp);
        // The click is attached to the inner image button returned by getImageButton, not to the
        // RoundImageButton itself.
        hangUpButton.getImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onHangUpClick();
                }
            }
        });
        answerButton = findViewById(R.id.ribAnswer);
        answerButton.getImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onAnswerClick();
                }

            }
        });
    }

    /**
     * Takes a View visibility constant such as View.GONE and passes it straight to the answer
     * button.
     */
    public void setBtnAnswerVisiable(int visible) {
        answerButton.setVisibility(visible);
    }

    public void setOnBtnClickListener(OnBtnClickListener callClickListener) {
        this.btnClickListener = callClickListener;
    }

    public interface OnBtnClickListener {
        void onHangUpClick();

        void onAnswerClick();
    }
}
