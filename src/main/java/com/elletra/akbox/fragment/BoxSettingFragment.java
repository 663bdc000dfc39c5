/*
 * Shows a box's details and lets the user change its address and port, bind or unbind ownership,
 * or delete the box. Saving writes the new IP and port both to the box's database row and to the
 * AppConstant globals. Bind and unbind requests go through SignalManager, and their replies come
 * back as BoxBindEvent on the main thread while the page is started. Deleting clears the box's
 * stored data, pops the page and posts a FinishEvent.
 */
package com.elletra.akbox.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.AppConstant;
import com.elletra.akbox.R;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.bean.event.FinishEvent;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentBoxSettingBinding;
import com.elletra.akbox.db.DaoManager;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.utils.XToastUtils;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.event.BoxBindEvent;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function:盒子设置
 **/
@Page(name = "盒子设置")
public class BoxSettingFragment extends BaseFragment<FragmentBoxSettingBinding> {

    /**
     * Box passed in under the "box" argument. Save, bind replies and unbind replies all modify it
     * in place.
     */
    private Box box;
    /**
     * Set from the "showDelete" argument. It shows the delete row and also blocks the bind/unbind
     * action.
     */
    private boolean canDelete;

    @Override
    protected TitleBar initTitle() {
        TitleBar     titleBar = super.initTitle();
        TitleBar.TextAction action = new TitleBar.TextAction("保存") {
            @Override
            public void performAction(View v) {
                String ip = binding.ipItem.getCenterEditValue();
                String port = binding.portItem.getCenterEditValue();
                // An empty field keeps the existing value, so only the fields the user filled are
                // changed before the row update.
                if (!TextUtils.isEmpty(ip)) {
                    box.setIpAddr(ip);
                    AppConstant.boxAddress = ip;
                }
                if (!TextUtils.isEmpty(port)) {
                    // The port text is parsed twice, once for the box and once for the global
                    // server port.
                    box.setPort(Integer.parseInt(port));
                    AppConstant.serverPort = Integer.parseInt(port);
                }
                DaoManager.getInstance().getDaoSession().getBoxDao().update(box);
                XToastUtils.success("保存成功");
                popToBack();
            }
        };
        titleBar.addAction(action);
        return titleBar;
    }

    @NonNull
    @Override
    protected FragmentBoxSettingBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBoxSettingBinding.inflate(inflater, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoxBindEvent(BoxBindEvent event) {
        // A positive `code` marks a bind reply, handled by code 200, 400 or 401. Any other value
        // is treated as an unbind reply and checked through getResult() instead.
        if (event.code > 0) {
            //绑定过程
            switch (event.code) {
                case 200: {
                    XToastUtils.success("绑定成功");
                    User user = UserManager.getInstance().getLastLoginUser();
                    // On a successful bind, the owner becomes the last logged-in user: that user's
                    // alias is used as the owner name, and the box's last login account as the
                    // owner id. Box info is then requested again.
                    box.setOwnerAliasName(user.getAlias());
                    box.setOwnerId(box.getLastLoginAccount());
                    binding.ownerItem.setRightString(box.getOwnerAliasName());
                    SignalManager.getInstance().sendBoxInfoRequest();
                    break;
                }
                case 400: {
                    XToastUtils.error("绑定失败");
                    break;
                }
                case 401: {
                    XToastUtils.error("当前盒子有主");
                    break;
                }
            }
        } else {
            //解绑过程
            if (event.getResult() == 200) {
                XToastUtils.success("解绑成功");
                SignalManager.getInstance().sendBoxInfoRequest();
                // Clearing the owner id means the next tap on the link image no longer matches the
                // login account. The dialog then offers binding instead of unbinding.
                box.setOwnerId("");
            } else {
                XToastUtils.error("解绑失败");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        box = getArguments().getParcelable("box");
        canDelete = getArguments().getBoolean("showDelete");
    }

    @Override
    protected void initListeners() {
        binding.deleteItem.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                showDeleteBoxDialog();
            }
        });
    }

    @Override
    protected void initViews() {
        binding.nameText.setText(box.getBoxName());
        binding.ownerItem.setRightString(box.getOwnerAliasName());
        binding.boxIdItem.setRightString(box.getBoxId());
        binding.ipItem.setCenterEditString(box.getIpAddr());
        // A port of 0 or below falls back to the global server port. For example, a box with port
        // 0 shows AppConstant.serverPort in the field.
        binding.portItem.setCenterEditString("" + (box.getPort() > 0 ? box.getPort() : AppConstant.serverPort));
        binding.deleteItem.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        binding.linkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened from the login page there is no signalling session to bind through yet.
                if (canDelete || box.getLastLoginAccount() == null) {
                    XToastUtils.warning("请先登录");
                    return;
                }
                // The logged-in user counts as owner only when their last login account equals the
                // box's owner id.
                boolean lastLoginAdmin = box.getLastLoginAccount().equals(box.getOwnerId());
                showUnbindDialog(lastLoginAdmin);
            }
        });
    }

    private void showUnbindDialog(boolean isAdmin) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.iconRes(R.mipmap.icon_tip);
        builder.title(isAdmin ? "你现在是盒主" : "提示");
        builder.content(isAdmin ? "确定解除绑定？" : "是否绑定盒子");
        builder.positiveText("确定");
        builder.negativeText("取消");
        builder.onPositive((dialog, which) -> {
            // An owner is sent false (unbind) and anyone else true (bind), matching the dialog
            // text chosen above.
            SignalManager.getInstance().sendBoxBind(!isAdmin);
        });
        builder.show();
    }

    private void showDeleteBoxDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.iconRes(R.mipmap.icon_warning);
        builder.title("警告");
        builder.content("删除盒子您将失去在该盒子上的所有数据，是否删除该盒子？");
        builder.positiveText("确定");
        builder.negativeText("取消");
        builder.onPositive((dialog, which) -> {
            deleteBox(dialog, which);
        });
        builder.show();
    }

    private void deleteBox(MaterialDialog dialog, DialogAction action) {
        // Clearing the box's data happens before the page pops. The FinishEvent is posted last,
        // for any subscriber that must close along with it.
        DaoManager.getInstance().clearBox(box.getBoxId());
        XToastUtils.success("操作成功");
        popToBack();
        EventBus.getDefault().post(new FinishEvent());
    }
}
