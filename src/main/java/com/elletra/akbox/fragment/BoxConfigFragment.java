/*
 * Edits the IP address and port of a Box passed in the fragment arguments under the key "box". On
 * submit, the fields are checked for emptiness, the port is parsed and the address is probed with
 * NetworkUtils.isReachable. Only if the address answers are the global AppConstant address and
 * port, the Box and its stored copy through BoxManager updated. Then BoxRegisterFragment opens
 * with the updated box and this page closes. A delete icon in the title bar asks for confirmation
 * and then removes the box's data through DaoManager.clearBox.
 */
package com.elletra.akbox.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.AppConstant;
import com.elletra.akbox.R;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentBoxConfigBinding;
import com.elletra.akbox.db.DaoManager;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.akbox.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.NetworkUtils;

@Page(name = "盒子配置")
public class BoxConfigFragment extends BaseFragment<FragmentBoxConfigBinding> {

    /**
     * Set from the arguments in initArguments; the title action and the submit handler both read
     * and change this same object.
     */
    private Box box;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        TitleBar.ImageAction imageAction = new TitleBar.ImageAction(R.drawable.ic_delete) {
            @Override
            public void performAction(View view) {
                // box is read when the icon is tapped, not when the title bar is built.
                showDeleteDialog(box.getBoxId());
            }
        };
        titleBar.addAction(imageAction);
        return titleBar;
    }

    @Override
    @NonNull
    protected FragmentBoxConfigBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBoxConfigBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The Box must be supplied under the key "box", because initViews and the delete action
        // read it directly.
        box = getArguments().getParcelable("box");
    }

    @Override
    protected void initViews() {
        binding.ipItem.setCenterEditString(box.getIpAddr());
        // The port field shows the box's saved port, else the global AppConstant.serverPort.
        binding.portItem.setCenterEditString(""+ (box.getPort() > 0 ? box.getPort() : AppConstant.serverPort));
        binding.submitButton.setOnClickListener(view -> {
            if (validateInput()) {
                String ip =binding.ipItem.getCenterEditValue();
                // validateInput only rejects empty fields, so port text that is not a whole number
                // makes parseInt throw NumberFormatException.
                int port = Integer.parseInt(binding.portItem.getCenterEditValue());
                showLoadingDialog("检测地址是否可用");
                // If the address does not answer, the dialog is hidden and nothing is changed or
                // saved.
                if (!NetworkUtils.isReachable(ip)) {
                    hideLoadingDialog();
                    XToastUtils.error("地址不可达");
                    return;
                }
                // The global settings are updated before the box is saved, so later reads of
                // AppConstant see the new address and port.
                AppConstant.boxAddress=ip;
                AppConstant.serverPort=port;
                box.setIpAddr(ip);
                box.setPort(port);
                BoxManager.getInstance().saveBox(box);
                // The register page receives the box with its new address and port, and popToBack
                // then removes this page.
                openPage(BoxRegisterFragment.class,"box",box);
                popToBack();
            }
        });
    }

    private boolean validateInput() {
        // Checks run in order and stop at the first empty field, so only one warning shows at a
        // time.
        if (StringUtils.isEmpty(binding.ipItem.getCenterEditValue())) {
            XToastUtils.warning("IP地址为必填项");
            return false;
        }
        if (StringUtils.isEmpty(binding.portItem.getCenterEditValue())) {
            XToastUtils.warning("端口为必填项");
            return false;
        }
        return true;
    }

    private void showDeleteDialog(String boxId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.iconRes(R.mipmap.icon_warning);
        builder.title("警告");
        builder.content("删除盒子您将失去在该盒子上的所有数据，是否删除该盒子");
        builder.positiveText(R.string.lab_submit);
        builder.negativeText(R.string.lab_cancel);
        builder.onPositive((dialog, which) -> {
            // Runs only on confirm; the cancel button has no handler, so the box is left
            // untouched.
            DaoManager.getInstance().clearBox(boxId);
            XToastUtils.success("操作成功");
            popToBack();
        });
        builder.show();
    }
}
