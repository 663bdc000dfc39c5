package com.elletra.akbox.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.Serializable;

/**
 * 基础Activity，也是XPage页面的容器（PageConfig.setContainActivityClazz）。
 * With a view binding its root is the content and pages open in a new BaseActivity; without one the
 * content is a container made here, which shows the pages (showFragment, openPage, or the page named
 * in the intent when started as the container).
 */
public class BaseActivity<T extends ViewBinding> extends XPageActivity {

    private static final String KEY_CONTAINER_ID = "base_activity_container_id";

    protected T binding;

    private MessageLoader messageLoader;
    private int containerId = View.NO_ID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        binding = createBinding(getLayoutInflater());
        if (binding != null) {
            setContentView(binding.getRoot());
        } else {
            // The id is kept across re-creation so restored fragments find their container again.
            containerId = savedInstanceState != null
                    ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.generateViewId()) : View.generateViewId();
            FrameLayout container = new FrameLayout(this);
            container.setId(containerId);
            setContentView(container);
            setPageContainerId(containerId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (containerId != View.NO_ID) {
            outState.putInt(KEY_CONTAINER_ID, containerId);
        }
    }

    /**
     * 状态栏设置，在设置布局之前调用
     */
    protected void setupStatusBar() {
    }

    /**
     * 创建ViewBinding，返回null时使用页面容器
     */
    @Nullable
    protected T createBinding(LayoutInflater inflater) {
        return null;
    }

    public void showFragment(Class<? extends Fragment> clazz) {
        showFragmentWithArgs(clazz, null);
    }

    public void showFragmentWithArgs(Class<? extends Fragment> clazz, @Nullable Bundle args) {
        showOnlyPage(clazz, args);
    }

    public void openPage(Class<? extends Fragment> clazz) {
        open(this, clazz, null, false);
    }

    public void openPage(Class<? extends Fragment> clazz, String key, Object value) {
        open(this, clazz, pageArgs(key, value), false);
    }

    public void showLoadingDialog(String message) {
        if (messageLoader == null) {
            messageLoader = new MessageLoader(this);
        }
        messageLoader.setMessage(message);
        messageLoader.show();
    }

    public void hideLoadingDialog() {
        if (messageLoader != null) {
            messageLoader.dismiss();
        }
    }

    /**
     * The top page gets the key first (BaseFragment.onKeyDown); it is handled here when the page takes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment page = getTopPage();
        if (page instanceof BaseFragment && ((BaseFragment<?>) page).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }

    /**
     * Page arguments holding one value, which must be Parcelable or Serializable (null puts nothing).
     */
    static Bundle pageArgs(String key, Object value) {
        Bundle args = new Bundle();
        if (value instanceof Parcelable) {
            args.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            args.putSerializable(key, (Serializable) value);
        } else if (value != null) {
            throw new IllegalArgumentException("page argument " + key + " is neither Parcelable nor Serializable");
        }
        return args;
    }

    /**
     * 加载框：a MaterialDialog with an indeterminate progress and a message. show/dismiss may be
     * called from any thread; the dialog itself is handled on the main thread.
     */
    public static class MessageLoader {
        private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

        private final Context context;
        private volatile String message;
        private MaterialDialog dialog;

        MessageLoader(@Nullable Context context) {
            this.context = context;
        }

        void setMessage(String message) {
            this.message = message;
        }

        public void show() {
            runOnMain(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
                if (context == null || (context instanceof Activity
                        && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
                    return;
                }
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                if (!TextUtils.isEmpty(message)) {
                    builder.content(message);
                }
                builder.progress(true, 0);
                builder.cancelable(false);
                dialog = builder.show();
            });
        }

        public void dismiss() {
            runOnMain(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            });
        }

        private static void runOnMain(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                MAIN_HANDLER.post(runnable);
            }
        }
    }
}
