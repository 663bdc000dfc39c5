// Stand-in for XUI's SuperTextView (XUI is not served): a clickable settings row built in code with a
// left label, a centre text or centre EditText, and a right value. From the layout XML it reads
// android:text (the left label) and android:hint / android:inputType (either one gives the row its
// centre EditText, with that hint and input type).
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {

    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.inputType};

    private final TextView leftText;
    private final TextView centerText;
    private final TextView rightText;
    private EditText centerEditText;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(52));
        setPadding(dp(16), 0, dp(16), 0);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        leftText = makeText(Color.parseColor("#212121"));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.rightMargin = dp(12);
        addView(leftText, leftParams);
        centerText = makeText(Color.parseColor("#757575"));
        addView(centerText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = makeText(Color.parseColor("#757575"));
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        leftText.setText(a.getText(0));
        if (a.hasValue(1) || a.hasValue(2)) {
            EditText edit = getCenterEditText();
            edit.setHint(a.getText(1));
            if (a.hasValue(2)) {
                edit.setInputType(a.getInt(2, 0));
            }
        }
        a.recycle();
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView makeText(int color) {
        TextView text = new TextView(getContext());
        text.setTextColor(color);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return text;
    }

    /** The centre EditText (made when first needed; it takes the place of the centre text). */
    public EditText getCenterEditText() {
        if (centerEditText == null) {
            centerEditText = new EditText(getContext());
            centerEditText.setSingleLine(true);
            centerEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            centerEditText.setTextColor(Color.parseColor("#212121"));
            centerEditText.setHintTextColor(Color.parseColor("#BDBDBD"));
            centerText.setVisibility(GONE);
            addView(centerEditText, indexOfChild(centerText) + 1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return centerEditText;
    }

    /** The text of the centre EditText. */
    public String getCenterEditValue() {
        return getCenterEditText().getText().toString();
    }

    /** Sets the text of the centre EditText. */
    public SuperTextView setCenterEditString(String text) {
        getCenterEditText().setText(text);
        return this;
    }

    /** Sets the centre text. */
    public SuperTextView setCenterString(String text) {
        centerText.setText(text);
        return this;
    }

    /** Sets the right value text. */
    public SuperTextView setRightString(String text) {
        rightText.setText(text);
        return this;
    }

    /** Sets the listener called when the row is clicked. */
    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onClickListener(this));
        return this;
    }

    /** Called with the clicked row. */
    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }
}
