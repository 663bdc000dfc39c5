/*
 * Settings page that shows local cache sizes and offers three destructive actions, each behind a
 * confirm dialog. initData measures the chat-file folder and the up/down folder, shows their sum
 * on cacheView and the chat size alone on chatCacheView. Both cache-clearing actions call initData
 * afterwards so the shown sizes refresh. The third action wipes internal files, cache, databases
 * and shared preferences, then exits the app after a delay.
 */
package com.elletra.akbox.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.R;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentSettingBinding;
import com.elletra.akbox.manager.FileManager;
import com.elletra.akbox.utils.XToastUtils;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.file.CleanUtils;
import com.xuexiang.xutil.file.FileUtils;

@Page(name = "设置")
public class SettingFragment extends BaseFragment<FragmentSettingBinding> {

    @NonNull
    @Override
    protected FragmentSettingBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSettingBinding.inflate(inflater, container, false);
    }

    /**
     * Confirming clears only the chat folder; cancelling does nothing.
     */
    private void showClearChatCacheDialog() {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getContext());
        mBuilder.iconRes(R.mipmap.icon_warning);
        mBuilder.title("警告");
        mBuilder.content("将删除该用户聊天中所产生的缓存文件？");
        mBuilder.positiveText("确定");
        mBuilder.negativeText("取消");
        mBuilder.onPositive((dialog, which) -> {
            clearChatCacheFiles(dialog, which);
        });
        mBuilder.show();
    }

    /**
     * The dialog and button arguments are unused. Calling initData again refreshes both size rows,
     * since the total on cacheView also includes the chat folder.
     */
    private void clearChatCacheFiles(MaterialDialog dialog, DialogAction which) {
        CleanUtils.cleanCustomCache(FileManager.getInstance().getChatFileFolder());
        initData();
    }

    private void showClearUserCacheDialog() {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getContext());
        mBuilder.iconRes(R.mipmap.icon_warning);
        mBuilder.title("警告");
        mBuilder.content("将删除该用户产生的所有缓存数据及文件？");
        mBuilder.positiveText("确定");
        mBuilder.negativeText("取消");
        mBuilder.onPositive((dialog, which) -> {
            clearUserCacheFiles(dialog, which);
        });
        mBuilder.show();
    }

    /**
     * Clears the same two folders whose sizes initData adds up for cacheView, so both rows are
     * recomputed afterwards.
     */
    private void clearUserCacheFiles(MaterialDialog dialog, DialogAction which) {
        CleanUtils.cleanCustomCache(FileManager.getInstance().getChatFileFolder());
        CleanUtils.cleanCustomCache(FileManager.getInstance().getUpDownFolderPath());
        initData();
    }

    private void showClearAllDataDialog() {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getContext());
        mBuilder.iconRes(R.mipmap.icon_warning);
        mBuilder.title("警告");
        mBuilder.content("您将失去对盒子的访问权限，并将删除该用户产生的所有数据？");
        mBuilder.positiveText("确定");
        mBuilder.negativeText("取消");
        // Clears all four internal stores and shows the success toast first; the app exit is
        // deferred through RxJavaUtils.delay instead of running inline.
        mBuilder.onPositive((dialog, which) -> {
            CleanUtils.cleanInternalFiles();
            CleanUtils.cleanInternalCache();
            CleanUtils.cleanInternalDbs();
            CleanUtils.cleanInternalSP();
            XToastUtils.success("清除成功");
            RxJavaUtils.delay(1L, l -> XUtil.exitApp());
        });
        mBuilder.show();
    }

    @Override
    protected void initListeners() {
        // cacheView opens the clear-all-caches dialog, chatCacheView the chat-only one, and
        // logoutView the wipe-everything dialog.
        binding.cacheView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                showClearUserCacheDialog();
            }
        });

        binding.chatCacheView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                showClearChatCacheDialog();
            }
        });

        binding.logoutView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                showClearAllDataDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // 更新界面缓存信息
        long chatFileSize = FileUtils.getDirLength(FileManager.getInstance().getChatFileFolder());
        // The sum is taken in raw bytes before formatting: for example 3 MB of chat files plus 2
        // MB of transfers is shown as about 5 MB on cacheView.
        long upfileSize = FileUtils.getDirLength(FileManager.getInstance().getUpDownFolderPath());
        String totalSizeDesc = FileUtils.byte2FitMemorySize(chatFileSize + upfileSize);
        binding.cacheView.setRightString(totalSizeDesc);

        String chatFileSizeDesc = FileUtils.byte2FitMemorySize(chatFileSize);
        binding.chatCacheView.setRightString(chatFileSizeDesc);
    }
}
