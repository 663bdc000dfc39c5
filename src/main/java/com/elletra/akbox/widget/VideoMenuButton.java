/*
 * Builds a vertical menu item with an icon above a caption, whose look follows the selected state.
 * The constructor reads the icon, caption and text colour from XML attributes before building the
 * children. setSelected passes the state to both children, so their selector drawables and colour
 * lists switch together.
 */
package com.elletra.akbox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.elletra.akbox.R;
import com.xuexiang.xutil.display.DensityUtils;

/**
 * <p>
 * 带图标和文字的视频菜单按钮
 */
public class VideoMenuButton extends LinearLayout {
    private ImageView imageView;
    private TextView textView;
    @DrawableRes
    private int iconRes;
    @ColorRes
    private int colorRes;
    private String text;

    public VideoMenuButton(Context context) {
        this(context, null);
    }

    public VideoMenuButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VideoMenuButton);
        // Defaults are the normal recorder icon and white text. The colour is kept as a resource
        // id and resolved in initView.
        iconRes = array.getResourceId(R.styleable.VideoMenuButton_vmb_icon, R.drawable.ic_video_menu_recoder_normal);
        text = array.getString(R.styleable.VideoMenuButton_vmb_text);
        colorRes = array.getResourceId(R.styleable.VideoMenuButton_vmb_textColor, android.R.color.white);
        array.recycle();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int textPadding = DensityUtils.dp2px(getContext(), 5);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageView = new ImageView(getContext());
        imageView.setImageResource(iconRes);
        // Added without explicit params, so the icon uses the layout's default params. Only the
        // caption gets the 5dp top margin.
        addView(imageView);
        textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextAppearance(getContext(), R.style.WhiteText_Small);
        // Loaded as a colour state list after the text appearance is applied, so it overrides that
        // style's colour and can change with the selected state.
        textView.setTextColor(getResources().getColorStateList(colorRes));
        params.topMargin = textPadding;
        addView(textView, params);
    }

    @Override
    public void setSelected(boolean selected) {
        // The container's own state is set first, then copied to the icon and the caption so both
        // switch their selector resources.
        super.setSelected(selected);
        imageView.setSelected(selected);
        textView.setSelected(selected);
    }
}
