/*
 * Base for pages shown in XPage hosts: it wraps an optional view binding in a vertical
 * LinearLayout under a title bar and runs the subclass hooks in lifecycle order. It also offers
 * page navigation and a loading dialog built on BaseActivity's MessageLoader. Closing a page tries
 * the host's page stack first, then the fragment back stack, and finishes the activity as a last
 * resort. The loader is created lazily against the host activity and dismissed in onDestroy.
 */
package com.elletra.akbox.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

/**
 * 基础Fragment（XPage页面）。
 * Hooks run in this order: arguments (initArguments) in onCreate; binding (createBinding) and title
 * bar (initTitle, the default bar shows the @Page name and pops back) in onCreateView; then views
 * (initViews), listeners, data and permissions in onViewCreated. The title bar sits above the
 * binding's root.
 */
public class BaseFragment<T extends ViewBinding> extends Fragment {

    protected T binding;

    private LinearLayout rootLayout;
    private BaseActivity.MessageLoader messageLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so arguments read here are ready for every view hook.
        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created before rootLayout, but it is only added after initTitle, so the
        // title bar sits at the top.
        binding = createBinding(inflater, container);
        rootLayout = new LinearLayout(inflater.getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The returned TitleBar is not kept here; an override that adds nothing and returns null
        // leaves the page without a bar.
        initTitle();
        if (binding != null) {
            // A height of 0 with weight 1 lets the content fill whatever space the title bar
            // leaves.
            rootLayout.addView(binding.getRoot(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
        initPermissions();
    }

    @Override
    public void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }

    //==============ViewBinding==============//

    protected T createBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    //==============Hooks==============//

    protected void initArguments() {
    }

    /**
     * 标题栏，返回null时不显示
     */
    protected TitleBar initTitle() {
        Page page = getClass().getAnnotation(Page.class);
        String title = page != null ? page.name() : "";
        // A class without @Page gets an empty title; the bar's back action closes the page through
        // popToBack.
        return TitleUtils.addTitleBarDynamic(rootLayout, title, v -> popToBack());
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void initPermissions() {
    }

    /**
     * 按键处理，返回true表示已处理（宿主Activity的onKeyDown先交给顶部页面）
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    //==============Pages==============//

    /**
     * 关闭当前页面: the page leaves its host's page stack; the host finishes when it was the last page.
     */
    public void popToBack() {
        // Re-posts itself to the main thread, because fragment transactions and finish must run
        // there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::popToBack);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A true result from popPage means the host's page stack handled it, so nothing else runs.
        if (activity instanceof XPageActivity && ((XPageActivity) activity).popPage(this)) {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        // With no XPage handling, one back-stack entry is popped; with none left, the host
        // activity finishes.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            activity.finish();
        }
    }

    public void openPage(Class<? extends Fragment> clazz, String key, Object value) {
        // pageArgs throws IllegalArgumentException for a value that is neither Parcelable nor
        // Serializable; requireActivity throws when the fragment is not attached.
        XPageActivity.open(requireActivity(), clazz, BaseActivity.pageArgs(key, value), false);
    }

    public void openNewPage(Class<? extends Fragment> clazz) {
        XPageActivity.open(requireActivity(), clazz, null, true);
    }

    public void openPage(Class<? extends Fragment> clazz) {
        XPageActivity.open(requireActivity(), clazz, null, false);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @Nullable
    public BaseActivity<?> getBaseActivity() {
        Activity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity<?>) activity : null;
    }

    //==============Loading==============//

    public void showLoadingDialog(String message) {
        getMessageLoader(message).show();
    }

    public void hideLoadingDialog() {
        if (messageLoader != null) {
            messageLoader.dismiss();
        }
    }

    public BaseActivity.MessageLoader getMessageLoader() {
        if (messageLoader == null) {
            // Created once, with the activity as it is at first use; if that activity is null, the
            // loader's show does nothing.
            messageLoader = new BaseActivity.MessageLoader(getActivity());
        }
        return messageLoader;
    }

    public BaseActivity.MessageLoader getMessageLoader(String message) {
        // The message is set on the shared loader and takes effect at the next show.
        BaseActivity.MessageLoader loader = getMessageLoader();
        loader.setMessage(message);
        return loader;
    }
}
