// Stand-in for XUI's EasyIndicator (XUI is not served): a row of tab titles; the selected tab is blue
// and bold with a blue underline, the others grey. A click selects the tab and calls the listener.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EasyIndicator extends LinearLayout {

    /**
     * The tab and underline colours are fixed in this stub, whereas XUI's EasyIndicator reads its
     * selected and normal colours, text sizes and indicator height from XML attributes.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#299EE3");
    private static final int NORMAL_COLOR = Color.parseColor("#757575");

    private final LinearLayout tabLayout;
    private final LinearLayout underlineLayout;
    private OnTabClickListener listener;

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        underlineLayout = new LinearLayout(context);
        underlineLayout.setOrientation(HORIZONTAL);
        addView(underlineLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2)));
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Replaces the tabs by the given titles and selects the first. */
    public void setTabTitles(String[] titles) {
        tabLayout.removeAllViews();
        underlineLayout.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            final String title = titles[i];
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(v -> {
                select(position);
                if (listener != null) {
                    listener.onTabClick(title, position);
                }
            });
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            View underline = new View(getContext());
            underline.setBackgroundColor(SELECTED_COLOR);
            underlineLayout.addView(underline, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            underlineLayout.getChildAt(i).setVisibility(selected ? VISIBLE : INVISIBLE);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /** Called with the title and position of the clicked tab. */
    public interface OnTabClickListener {
        void onTabClick(String title, int position);
    }
}
