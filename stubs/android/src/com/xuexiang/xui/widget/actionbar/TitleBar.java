// Stand-in for XUI's TitleBar (XUI is not served): a blue bar built in code with a left back/icon
// button, a centre title and right-hand image or text actions.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    static final int BAR_COLOR = Color.parseColor("#299EE3");

    private final TextView leftText;
    private final TextView centerText;
    private final LinearLayout actionLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(BAR_COLOR);
        setMinimumHeight(dp(context, 56));

        leftText = new TextView(context);
        leftText.setText("‹");
        leftText.setTextColor(Color.WHITE);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        leftText.setGravity(Gravity.CENTER);
        leftText.setPadding(dp(context, 16), 0, dp(context, 16), 0);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(context, 56)));

        centerText = new TextView(context);
        centerText.setTextColor(Color.WHITE);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerText.setGravity(Gravity.CENTER);
        centerText.setSingleLine(true);
        centerText.setEllipsize(TextUtils.TruncateAt.END);
        addView(centerText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        actionLayout = new LinearLayout(context);
        actionLayout.setOrientation(HORIZONTAL);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        actionLayout.setMinimumWidth(dp(context, 48));
        addView(actionLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(context, 56)));
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Replaces the left back arrow by the given drawable. */
    public void setLeftImageResource(int resId) {
        leftText.setText("");
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /** Sets the click listener of the left (back) button. */
    public void setLeftClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public TextView getCenterText() {
        return centerText;
    }

    /** Adds a right-hand action. */
    public void addAction(Action action) {
        View view = action.makeView(getContext());
        view.setOnClickListener(action::performAction);
        actionLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** A right-hand action of the bar; the bar calls {@link #performAction(View)} when it is clicked. */
    public abstract static class Action {

        abstract View makeView(Context context);

        public abstract void performAction(View view);
    }

    /** An action shown as an image. */
    public abstract static class ImageAction extends Action {

        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        View makeView(Context context) {
            ImageView image = new ImageView(context);
            image.setImageResource(drawable);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setPadding(dp(context, 12), 0, dp(context, 12), 0);
            return image;
        }

        @Override
        public void performAction(View view) {
        }
    }

    /** An action shown as a text. */
    public abstract static class TextAction extends Action {

        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        View makeView(Context context) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(dp(context, 12), 0, dp(context, 12), 0);
            return textView;
        }
    }
}
