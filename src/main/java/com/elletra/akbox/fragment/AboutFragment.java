/*
 * Shows the app's version name on an About page and wires three rows. One row relaunches the user
 * guide, one hands a fixed web address to whatever app handles an ACTION_VIEW intent, and one
 * checks for updates. The update check asks UpdateManager for a result. When a newer version
 * exists, a confirmation dialog appears, and confirming passes the download URL to
 * PgyUpdateManager.downLoadApk.
 */
package com.elletra.akbox.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pgyersdk.update.PgyUpdateManager;
import com.elletra.akbox.R;
import com.elletra.akbox.activity.UserGuideActivity;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentAboutBinding;
import com.elletra.akbox.update.UpdateListener;
import com.elletra.akbox.update.UpdateManager;
import com.elletra.akbox.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.AppUtils;

/**
 * 关于我们
 * 
 */
@Page(name = "关于我们")
public class AboutFragment extends BaseFragment<FragmentAboutBinding> {

    @Override
    @NonNull
    protected FragmentAboutBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false, so the container only supplies layout parameters and the view
        // is not added to it here.
        return FragmentAboutBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        String versionName = AppUtils.getAppVersionName();
        binding.versionText.setText(versionName);
        //欢迎页
        binding.welcomeItem.setOnSuperTextViewClickListener(view -> UserGuideActivity.launchWithJump(getContext(),false));
        //公司主页
        binding.companyItem.setOnSuperTextViewClickListener(view -> startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.company.example/"))));
        //更新
        binding.updateItem.setOnSuperTextViewClickListener(view -> checkForUpdate());
    }

    private void checkForUpdate() {
        UpdateManager.getInstance().checkUpdate(new UpdateListener() {
            @Override
            public void onUpdateAvailable(String versionName, String fileUrl) {
                showUpdateDialog(versionName, fileUrl);
            }

            @Override
            public void onNoUpdateAvailable() {
                // Called when UpdateManager reports no newer version; only a toast is shown.
                XToastUtils.toast("已经是最新版本！");
            }
        });
    }

    private void showUpdateDialog(String updateInfo, String fileUrl) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.iconRes(R.mipmap.icon_tip);
        builder.title("软件更新");
        builder.content(updateInfo);
        builder.positiveText("确定");
        builder.negativeText("取消");
        // Only the confirm button starts the download; the cancel button has no handler.
        builder.onPositive((dialog, which) -> {
            PgyUpdateManager.downLoadApk(fileUrl);
        });
        builder.show();
    }

}
