/*
 * Shows a placeholder page that only inflates its empty layout; initViews sets nothing up, so
 * there are no views to bind and no listeners to attach.
 */
package com.elletra.akbox.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentEmptyBinding;
import com.xuexiang.xpage.annotation.Page;

/**
 * 空白页面
 **/
@Page(name = "空页面")
public class EmptyFragment extends BaseFragment<FragmentEmptyBinding> {

    @NonNull
    @Override
    protected FragmentEmptyBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentEmptyBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
    }
}
