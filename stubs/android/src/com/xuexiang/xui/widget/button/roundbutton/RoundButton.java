// Stand-in for XUI's RoundButton (XUI is not served): a button with a rounded blue background and
// white text (grey when disabled).
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class RoundButton extends Button {

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[][] states = {{-android.R.attr.state_enabled}, {}};
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        shape.setColor(new ColorStateList(states,
                new int[]{Color.parseColor("#BDBDBD"), Color.parseColor("#299EE3")}));
        setBackground(shape);
        setTextColor(Color.WHITE);
    }
}
