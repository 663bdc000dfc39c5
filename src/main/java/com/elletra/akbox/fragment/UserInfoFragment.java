/*
 * Shows the last logged-in user's profile and lets them change their alias. initData loads that
 * user into currentUser and fills the rows. Tapping the name opens an input dialog whose input is
 * written to currentUser and sent through SignalManager. A later UserInfoChangeEvent decides the
 * outcome: result 200 saves the user and refreshes the name row, and any other result shows an
 * error toast. Events are received only while the page is started.
 */
package com.elletra.akbox.fragment;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.R;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentUserInfoBinding;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.utils.XToastUtils;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.event.UserInfoChangeEvent;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "个人资料")
public class UserInfoFragment extends BaseFragment<FragmentUserInfoBinding> {

    /**
     * Null when no user has logged in. saveAlias changes its alias before the server answers, and
     * it is saved through UserManager only when the change event reports 200.
     */
    private User currentUser;

    @NonNull
    @Override
    protected FragmentUserInfoBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentUserInfoBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initListeners() {
        binding.avatarView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                // Avatar changes are not supported; tapping only shows a toast.
                XToastUtils.toast("暂不支持自定义头像");
            }
        });

        binding.nameView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                showAliasDialog();
            }
        });
    }

    /**
     * The in-memory alias is set first so that the 200 handler saves and displays the new value.
     */
    private void saveAlias(MaterialDialog dialog, CharSequence input) {
        currentUser.setAlias(input.toString());
        SignalManager.getInstance().updateAlias(input.toString());
    }

    private void showAliasDialog() {
        // Without a logged-in user there is no alias to edit.
        if (currentUser == null) {
            return;
        }
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getContext());
        mBuilder.iconRes(R.mipmap.icon_tip);
        mBuilder.title("设置昵称");
        mBuilder.inputType(InputType.TYPE_CLASS_TEXT);
        // Prefilled with the current alias; the false argument stops an empty input from being
        // submitted.
        mBuilder.input("请输入昵称", currentUser.getAlias(), false, (dialog, input) -> {
            saveAlias(dialog, input);
        });
        mBuilder.positiveText("确认");
        mBuilder.negativeText("取消");
        // The dialog can only be closed with its buttons, not by tapping outside or pressing back.
        mBuilder.cancelable(false);
        mBuilder.show();
    }

    @Override
    protected void initData() {
        // Read again each time initData runs; with no user, every row keeps its layout default.
        currentUser = UserManager.getInstance().getLastLoginUser();
        if (currentUser == null) {
            return;
        }
        binding.telView.setRightString(currentUser.getTel());
        binding.nameView.setRightString(currentUser.getAlias());
        // The ID row shows the phone number, the same value as telView.
        binding.idView.setRightString(currentUser.getTel());
        binding.sipView.setRightString(currentUser.getSipAccount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangeEvent(UserInfoChangeEvent event) {
        // Only result 200 counts as success (MainActivity, open beneath, shows the success toast);
        // every other code shows the failure toast.
        if (event.getResult() == 200) {
            // currentUser already carries the alias set by saveAlias, so this saves the new value
            // and refreshes the row with it.
            UserManager.getInstance().saveUser(currentUser);
            binding.nameView.setRightString(currentUser.getAlias());
        } else {
            XToastUtils.error("操作失败");
        }
    }

    @Override
    public void onStart() {
        // Paired with the unregister in onStop, so alias results arriving while the page is
        // stopped are not received here.
        super.onStart();
        // 注册EventBus事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 反注册EventBus事件
        EventBus.getDefault().unregister(this);
    }
}
