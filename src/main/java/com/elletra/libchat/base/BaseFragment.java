/*
 * Base fragment that inflates the layout from getLayoutId. Once the view exists it calls initView,
 * initData and onViewReady, in that order. It records whether the view exists, so
 * setUserVisibleHint can tell the first visible time apart from later ones. onResume gives
 * subclasses a chance to create a loading dialog, and the nested runnables show or dismiss it or
 * turn its timeout into a toast.
 */
package com.elletra.libchat.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elletra.libchat.utils.ToastUtil;

public abstract class BaseFragment extends Fragment implements UIConvention {
    /**
     * Set in onViewCreated; visibility hints that arrive before then are ignored.
     */
    protected boolean viewCreated;
    /**
     * Becomes true after onFragmentVisible first runs, so later visible hints go to
     * onFragmentResume instead.
     */
    protected boolean visibleInitialized;

   /**
    * Stays null unless a subclass's createLoadingDialog assigns it; the base hook leaves it null.
    */
   protected LoadingDialog loadingDialog;
    private final String TAG = getClass().getSimpleName();
    /**
     * Bound to the main looper, so anything posted runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long threadId = Thread.currentThread().getId();

    public Activity getHostActivity() {
        return getActivity();
    }

    public void showToast(String message) {
        ToastUtil.showFragmentToast(this, message);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onResume() {
        // Runs before super.onResume. It is retried on each resume until some dialog has been
        // assigned.
        if (loadingDialog == null) {
            createLoadingDialog();
        }
        super.onResume();

    }

    /**
     * Empty hook for subclasses to assign loadingDialog.
     */
    protected void createLoadingDialog() {

    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initView, so visibility hints arriving from here on are handled.
        viewCreated = true;
        initView();
        initData();
        onViewReady();


    }

    public void onViewReady() {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hints that come before the view exists are dropped, not replayed later.
        if (!viewCreated) return;

        if (isVisibleToUser) {
            if (!visibleInitialized) {
                onFragmentVisible();
                visibleInitialized = true;
            } else {
                onFragmentResume();
            }
        }
    }

    protected void onFragmentVisible() {
        // Fragment第一次可见时触发
    }

    protected void onFragmentResume() {
        // Fragment再次可见时触发
    }

    /**
     * Turns a loading timeout into a "请求超时" toast; the fragment field must be set before a timeout
     * fires.
     */
    static class TimeoutToast
      implements LoadingDialog.LoadingCallback
    {
      BaseFragment fragment;

      @Override
      public void onTimeout()
      {
        fragment.showToast("请求超时");
      }
    }

    /**
     * Runnable form of show for posting to a Handler; the fragment and its loadingDialog must be
     * non-null when it runs.
     */
    static class ShowLoadingDialog
      implements Runnable
    {
      BaseFragment fragment;

      @Override
      public void run()
      {
        fragment.loadingDialog.show();
      }
    }

    /**
     * Runnable form of dismiss, with the same non-null requirement on the fragment and its dialog.
     */
    static class DismissLoadingDialog
      implements Runnable
    {
      BaseFragment fragment;

      @Override
      public void run()
      {
        fragment.loadingDialog.dismiss();
      }
    }
}
