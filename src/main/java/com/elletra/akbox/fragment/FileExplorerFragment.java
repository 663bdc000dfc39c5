/*
 * Lists every file under a directory taken from the page arguments, falling back to the app's root
 * directory. Users can filter the list with category tabs and preview images, audio and video.
 * initArguments has to run before initTitle and initViews, since both read chooseMode and the
 * listing reads path. In choose mode, items become checkable and a confirm action hands the first
 * checked file's path back to the host activity as the "result" extra.
 */
package com.elletra.akbox.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elletra.akbox.adapter.FileAdapter;
import com.elletra.akbox.bean.FileBean;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FileExplorerFragmentBinding;
import com.elletra.akbox.manager.FileManager;
import com.elletra.akbox.utils.AppUtils;
import com.elletra.akbox.utils.BeanUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.xuexiang.xutil.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件浏览器页面
 **/
@Page(name = "文件浏览")
public class FileExplorerFragment extends BaseFragment<FileExplorerFragmentBinding> {
    private boolean chooseMode;// 文件选择模式
    private String path;//文件目录
    /**
     * Starts empty and is filled once in initViews; tab clicks only change its filter.
     */
    private FileAdapter adapter = new FileAdapter(new ArrayList<>());

    private void openFileItem(BaseQuickAdapter adapter, View
            view, int position) {
        // Reads from the fragment's adapter field, not from the adapter parameter. The mime type
        // picks an image, audio or video preview, and any other file only shows a toast.
        FileBean fileBean = this.adapter.getData().get(position);
        if (AppUtils.isImageFile(fileBean.getMimeType())) {
            AppUtils.previewImage(getContext(), fileBean.getFilePath());
        } else if (AppUtils.isAudioFile(fileBean.getMimeType())) {
            AppUtils.previewAudio(getContext(),
                    fileBean.getFileName(), fileBean.getFilePath());
        } else if (AppUtils.isVideo(fileBean.getMimeType())) {
            AppUtils.previewVideo(getContext(),
                    fileBean.getFileName(), fileBean.getFilePath());
        } else {
            XToastUtils.toast("暂不支持预览");
        }
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // Only the chat's file picker (choose mode) has a result to hand back; a page opened from
        // the drawer or the box list has no "确认", which would finish the activity hosting it.
        if (chooseMode) titleBar.addAction(new TitleBar.TextAction("确认") {
            @Override
            public void performAction(View view) {
                // Every checked item is collected but only the first in list order is returned.
                // With none checked, the "result" extra is null, which the chat's picker callback
                // ignores.
                List<FileBean> fileBeans = adapter.getData();
                List<FileBean> results = new ArrayList<>();
                for (FileBean fileBean : fileBeans) {
                    if (fileBean.isCheck())
                        results.add(fileBean);
                }
                String selectPath = null;
                if (results.size() > 0)
                    selectPath = results.get(0).getFilePath();
                Intent data = new Intent();
                data.putExtra("result", selectPath);
                // Result code 1000 is set, but the chat's launcher reads only the returned intent,
                // not the code.
                getHostActivity().setResult(1000, data);
                getHostActivity().finish();
            }
        });
        return titleBar;
    }

    @NonNull
    @Override
    protected FileExplorerFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FileExplorerFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // getArguments must be non-null here. A missing or empty "path", such as the empty string
        // the chat's file sheet passes, falls back to FileManager's root directory.
        path = getArguments().getString("path");
        chooseMode = getArguments().getBoolean("isChoose");
        if (TextUtils.isEmpty(path)) {
            path = FileManager.getInstance().getRootDir();
        }
    }

    @Override
    protected void initViews() {
        String[] titles = new String[]
                {"全部", "音视频", "图片", "文档", "其他"};
        binding.indicator.setTabTitles(titles);
        binding.indicator.setOnTabClickListener(new EasyIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(String title, int position) {
                // Tab positions map to the adapter's filter keys in title order, and any position
                // past 3, the "其他" tab, filters with "other".
                switch (position) {
                    case 0:
                        adapter.getFilter().filter("all");
                        break;
                    case 1:
                        adapter.getFilter().filter("media");
                        break;
                    case 2:
                        adapter.getFilter().filter("picture");
                        break;
                    case 3:
                        adapter.getFilter().filter("doc");
                        break;
                    default:
                        adapter.getFilter().filter("other");
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);

        // Checkboxes appear only in choose mode, matching the confirm action that initTitle adds.
        adapter.setCheckable(chooseMode);
        adapter.setOnItemClickListener((adapter1, view, position) ->
                openFileItem(adapter1, view, position));
        // The true flag lists subdirectories recursively, so nested files appear in one flat list
        // that is converted to beans and loaded into the adapter.
        List<File> files = FileUtils.listFilesInDir(path, true);
        List<FileBean> fileBeans = BeanUtils.toFileBeans(files);
        adapter.setNewData(fileBeans);
    }
}
