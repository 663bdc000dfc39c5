/*
 * Shows one document whose location arrives as the "key_file_uri" string argument: initArguments
 * stores it and initViews hands it to the binding's file reader view.
 */
package com.elletra.akbox.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentTbsWebFileReaderBinding;
import com.xuexiang.xpage.annotation.Page;

/**
 * 文件预览: shows the document handed over in the "key_file_uri" argument.
 */
@Page(name = "文件预览")
public class TbsWebFileReaderFragment extends BaseFragment<FragmentTbsWebFileReaderBinding> {
    private String fileUri;

    @NonNull
    @Override
    protected FragmentTbsWebFileReaderBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentTbsWebFileReaderBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // A missing argument leaves fileUri null, which is passed on to the reader unchanged.
        fileUri = getArguments().getString("key_file_uri");
    }

    @Override
    protected void initViews() {
        binding.fileReaderView.show(fileUri);
    }
}
