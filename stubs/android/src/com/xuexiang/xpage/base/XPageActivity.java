// Stand-in for XPage's XPageActivity (XPage is not served): an activity that shows pages (fragments)
// in a container view and keeps them as a stack. Opening a page detaches the one under it; popping
// the top page removes it and attaches the one under it again; popping a page that is not on top
// only takes it out of the stack. Without a container, or when asked, a page opens in a new
// container activity (PageConfig), which reads the page class and arguments from its intent.
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xuexiang.xpage.PageConfig;

import java.util.ArrayList;
import java.util.List;

public class XPageActivity extends AppCompatActivity {

    /** Intent extra of a container activity: the class name of the page to show. */
    public static final String KEY_PAGE_NAME = "xpage_page_name";

    private int pageContainerId = View.NO_ID;
    private final List<Fragment> pages = new ArrayList<>();

    /**
     * Opens a page from any activity: in its container when it is an XPageActivity with one and
     * newActivity is false, otherwise in a new container activity.
     */
    public static void open(Activity from, Class<? extends Fragment> pageClazz, @Nullable Bundle args, boolean newActivity) {
        if (!newActivity && from instanceof XPageActivity && ((XPageActivity) from).pageContainerId != View.NO_ID) {
            ((XPageActivity) from).pushPage(pageClazz, args);
            return;
        }
        Intent intent = new Intent(from, PageConfig.getInstance().getContainActivityClazz());
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(KEY_PAGE_NAME, pageClazz.getName());
        from.startActivity(intent);
    }

    /** Sets the view (by id) that shows the pages. */
    protected void setPageContainerId(int containerId) {
        pageContainerId = containerId;
    }

    /** Shows the page as the only page (the stack is cleared). */
    public void showOnlyPage(Class<? extends Fragment> pageClazz, @Nullable Bundle args) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment page : pages) {
            transaction.remove(page);
        }
        Fragment current = manager.findFragmentById(pageContainerId);
        if (current != null && !pages.contains(current)) {
            transaction.remove(current);
        }
        pages.clear();
        Fragment page = newPage(pageClazz, args);
        pages.add(page);
        transaction.add(pageContainerId, page, pageClazz.getName()).commitAllowingStateLoss();
    }

    /** The page on top, or null. */
    @Nullable
    public Fragment getTopPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /**
     * Takes the page out of the stack; when it is the only page the activity finishes. False if the
     * fragment is not a page of this activity.
     */
    public boolean popPage(Fragment page) {
        int index = pages.indexOf(page);
        if (index < 0) {
            return false;
        }
        if (pages.size() == 1) {
            finish();
            return true;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().remove(page);
        if (index == pages.size() - 1) {
            transaction.attach(pages.get(index - 1));
        }
        pages.remove(index);
        transaction.commitAllowingStateLoss();
        return true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String pageName = getIntent().getStringExtra(KEY_PAGE_NAME);
        if (savedInstanceState == null && pageName != null && pageContainerId != View.NO_ID && pages.isEmpty()) {
            Bundle args = new Bundle(getIntent().getExtras());
            args.setClassLoader(getClassLoader());
            args.remove(KEY_PAGE_NAME);
            showOnlyPage(pageClass(pageName), args);
        }
    }

    @Override
    public void onBackPressed() {
        if (pages.size() > 1) {
            popPage(getTopPage());
        } else {
            super.onBackPressed();
        }
    }

    private void pushPage(Class<? extends Fragment> pageClazz, @Nullable Bundle args) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment top = getTopPage();
        if (top != null) {
            transaction.detach(top);
        }
        Fragment page = newPage(pageClazz, args);
        pages.add(page);
        transaction.add(pageContainerId, page, pageClazz.getName()).commitAllowingStateLoss();
    }

    private Fragment newPage(Class<? extends Fragment> pageClazz, @Nullable Bundle args) {
        Fragment page = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), pageClazz.getName());
        page.setArguments(args != null ? args : new Bundle());
        return page;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Fragment> pageClass(String name) {
        try {
            return (Class<? extends Fragment>) Class.forName(name, true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no page class " + name, e);
        }
    }
}
