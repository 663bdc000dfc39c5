// Stand-in for XUI's StatusView (XUI is not served): a FrameLayout showing one of three child views
// by status. The children come from the layout XML, in this order: the loading view, the complete
// view and the error view (e.g. three <include>s of sv_layout_loading/complete/error). It starts in
// LOADING.
package com.xuexiang.xui.widget.popupwindow.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class StatusView extends FrameLayout {

    private View loadingView;
    private View completeView;
    private View errorView;
    private Status status = Status.LOADING;

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = getChildAt(0);
        completeView = getChildAt(1);
        errorView = getChildAt(2);
        setStatus(status);
    }

    public View getCompleteView() {
        return completeView;
    }

    public View getErrorView() {
        return errorView;
    }

    public Status getStatus() {
        return status;
    }

    /** Shows the child view of the given status and hides the other two. */
    public void setStatus(Status status) {
        this.status = status;
        show(loadingView, status == Status.LOADING);
        show(completeView, status == Status.COMPLETE);
        show(errorView, status == Status.ERROR);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
