/*
 * Builds a vertical button made of a 65dp square image button with a caption centred beneath it.
 * The constructor reads the background, icon and caption from XML attributes before building the
 * children, because initView applies those fields. Callers reach the inner button through
 * getImageButton to attach click handling.
 */
package com.elletra.akbox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.elletra.akbox.R;
import com.xuexiang.xutil.display.DensityUtils;

/**
 * <p>
 * 带文字的圆形图片按钮
 */
public class RoundImageButton extends LinearLayout {
    private ImageButton imageButton;
    private TextView textView;
    @DrawableRes
    private int backgroundRes;
    @DrawableRes
    private int iconRes;
    private String text;

    public RoundImageButton(Context context) {
        this(context, null);
    }

    public RoundImageButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageButton);
        // Missing attributes fall back to the green round background and the answer-phone icon. A
        // missing caption leaves the text null, so no text is shown.
        backgroundRes = array.getResourceId(R.styleable.RoundImageButton_rib_background, R.drawable.bg_btn_round_green);
        iconRes = array.getResourceId(R.styleable.RoundImageButton_rib_icon, R.drawable.ic_answer_phone);
        text = array.getString(R.styleable.RoundImageButton_rib_text);
        // The TypedArray is released only after every value has been copied into fields, because
        // it must not be read after recycle.
        array.recycle();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Sizes are converted from dp to pixels: a 5dp gap above the caption and 65dp for each
        // side of the button.
        int textPadding = DensityUtils.dp2px(getContext(), 5);
        int btnSize = DensityUtils.dp2px(getContext(), 65);
        LayoutParams params = new LayoutParams(btnSize, btnSize);
        imageButton = new ImageButton(getContext());
        imageButton.setBackgroundResource(backgroundRes);
        imageButton.setImageResource(iconRes);
        addView(imageButton, params);
        textView = new TextView(getContext());
        textView.setTextAppearance(getContext(), R.style.DarkGreyText_Content);
        textView.setText(text);
        // The caption gets a fresh params object, so the button keeps its fixed square size while
        // the text wraps its content.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = textPadding;
        addView(textView, params);
    }

    public ImageButton getImageButton() {
        return imageButton;
    }
}
