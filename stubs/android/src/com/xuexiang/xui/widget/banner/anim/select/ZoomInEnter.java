// Stand-in for XUI's ZoomInEnter (XUI is not served): the animation that enlarges the selected
// indicator dot of a banner.
package com.xuexiang.xui.widget.banner.anim.select;

import android.view.View;

public class ZoomInEnter {

    public ZoomInEnter() {
    }

    /** Zooms the view in (the dot of the page just selected). */
    public void playOn(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.animate().scaleX(1.5f).scaleY(1.5f).setDuration(200).start();
    }
}
