// Stand-in for XUI's TitleUtils (XUI is not served): builds a TitleBar and puts it as the first child
// of a container.
package com.xuexiang.xui.widget.actionbar;

import android.view.View;
import android.view.ViewGroup;

public final class TitleUtils {

    private TitleUtils() {
    }

    /** Adds a bar with the given title and left-button click as the first child of the container. */
    public static TitleBar addTitleBarDynamic(ViewGroup container, String title, View.OnClickListener leftClick) {
        TitleBar titleBar = new TitleBar(container.getContext());
        titleBar.getCenterText().setText(title);
        titleBar.setLeftClickListener(leftClick);
        container.addView(titleBar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return titleBar;
    }
}
