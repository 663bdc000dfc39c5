/*
 * Shows one group from the "group" argument and lets the user rename it, quit it, or disband it
 * when they own it. Each action sends a request through SignalManager behind a loading dialog. The
 * answer comes back as an EventBus event, handled on the main thread, which hides the dialog and
 * on code 200 updates the page. A rename stores the new name on the group and saves it; a quit or
 * disband deletes the group row and its conversation and leaves the page. The page is registered
 * with EventBus only between onStart and onStop, so answers outside that window are not handled
 * here.
 */
package com.elletra.akbox.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.R;
import com.elletra.akbox.bean.Group;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentGroupInfoBinding;
import com.elletra.akbox.db.DaoManager;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.akbox.manager.GroupManager;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.utils.BeanUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.elletra.libchat.bean.CUserBean;
import com.elletra.libchat.manager.ChatManager;
import com.elletra.libchat.utils.MsgUtils;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.event.GroupDeleteEvent;
import com.elletra.libsignal.event.GroupInfoChangeEvent;
import com.elletra.libsignal.event.GroupMemberChangeEvent;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组信息: members, name (renamable), owner and id of the group from the "group" argument. The
 * owner can disband the group, any other member can quit it.
 */
@Page(name = "群组信息")
public class GroupInfoFragment extends BaseFragment<FragmentGroupInfoBinding> {
    /**
     * Parcelled copy of the group; a confirmed rename is applied to this object and then saved
     * through GroupManager.
     */
    private Group group;
    /**
     * The name sent with the last rename request, applied when the box confirms it.
     */
    private String pendingName;

    @NonNull
    @Override
    protected FragmentGroupInfoBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentGroupInfoBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // A "group" parcelable is required: initViews and every listener read group without a null
        // check.
        group = getArguments().getParcelable("group");
    }

    @Override
    protected void initViews() {
        List<CUserBean> members = new ArrayList<>();
        // A null member list leaves the member view empty instead of failing.
        if (group.getMemberList() != null) {
            for (String tel : group.getMemberList()) {
                // A member not (yet) in the local user table is shown by tel.
                User user = UserManager.getInstance().getUserByTel(tel);
                if (user == null) {
                    user = new User();
                    user.setTel(tel);
                    user.setAlias(tel);
                }
                members.add(BeanUtils.toFriendBean(user));
            }
        }
        binding.groupMemberView.setData(members, false, false);
        binding.nameView.setRightString(group.getName());
        binding.idView.setRightString(group.getId());
        // The owner row prefers the owner's alias from the local user table and falls back to the
        // raw owner tel, which is shown as is even when empty.
        User owner = TextUtils.isEmpty(group.getOwner()) ? null : UserManager.getInstance().getUserByTel(group.getOwner());
        binding.ownerView.setRightString(owner != null ? owner.getAlias() : group.getOwner());
        // Ownership compares the owner tel with the logged-in tel; TextUtils.equals also counts
        // two nulls as equal. Exactly one of disband and quit is shown.
        boolean isOwner = TextUtils.equals(group.getOwner(), getMyTel());
        binding.disbandView.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        binding.quitView.setVisibility(isOwner ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        binding.nameView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                showRenameDialog();
            }
        });
        binding.quitView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                showConfirmDialog("是否退出该群组？", () -> {
                    showLoadingDialog("请稍后...");
                    // false: the listed member (the logged-in user) is removed from the group.
                    SignalManager.getInstance().sendGroupMembersChange(group.getId(), false,
                            Collections.singletonList(getMyTel()));
                });
            }
        });
        binding.disbandView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                showConfirmDialog("是否解散该群组？", () -> {
                    showLoadingDialog("请稍后...");
                    // Sends the group delete request.
                    SignalManager.getInstance().sendGroupDeleteRequest(group.getId());
                });
            }
        });
    }

    /**
     * Assumes a current box is set; its last login account is taken as the logged-in user's tel.
     */
    private String getMyTel() {
        return BoxManager.getInstance().getCurrentBox().getLastLoginAccount();
    }

    private void showRenameDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.iconRes(R.mipmap.icon_tip);
        builder.title("修改群名称");
        builder.inputType(InputType.TYPE_CLASS_TEXT);
        // The false argument disallows empty input; the typed name is held in pendingName until a
        // GroupInfoChangeEvent confirms it.
        builder.input("请输入群名称", group.getName(), false, (dialog, input) -> {
            pendingName = input.toString();
            showLoadingDialog("请稍后...");
            SignalManager.getInstance().sendGroupInfoChange(group.getId(), pendingName);
        });
        builder.positiveText("确认");
        builder.negativeText("取消");
        builder.show();
    }

    private void showConfirmDialog(String content, Runnable action) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.iconRes(R.mipmap.icon_warning);
        builder.title("警告");
        builder.content(content);
        builder.positiveText("确定");
        builder.negativeText("取消");
        // The action runs only on the positive button; the negative button just dismisses the
        // dialog.
        builder.onPositive((dialog, which) -> action.run());
        builder.show();
    }

    /**
     * After quitting or disbanding, the group and its conversation are removed locally and the
     * page closes.
     */
    private void removeGroup(String message) {
        XToastUtils.success(message);
        // The group id is the primary key of the group table, so this removes exactly this group's
        // row.
        DaoManager.getInstance().getDaoSession().getGroupDao().deleteByKey(group.getId());
        ChatManager.getInstance().removeConversation(MsgUtils.groupConversationId(group.getId()));
        popToBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupInfoChangeEvent(GroupInfoChangeEvent event) {
        hideLoadingDialog();
        // Result 200 counts as success; any other code keeps the old name on screen and in the
        // database and shows the event's message.
        if (event.getResult() == 200) {
            group.setName(pendingName);
            GroupManager.getInstance().saveGroup(group);
            binding.nameView.setRightString(pendingName);
            XToastUtils.success("修改成功");
        } else {
            XToastUtils.error("修改失败：" + event.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupMemberChangeEvent(GroupMemberChangeEvent event) {
        hideLoadingDialog();
        // Any member change event that arrives while the page is started is treated as the answer
        // to this page's quit request.
        if (event.getResult() == 200) {
            removeGroup("已退出群组");
        } else {
            XToastUtils.error("退出失败：" + event.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeleteEvent(GroupDeleteEvent event) {
        hideLoadingDialog();
        if (event.getResult() == 200) {
            removeGroup("群组已解散");
        } else {
            XToastUtils.error("解散失败：" + event.getMsg());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps registration balanced across
        // visibility changes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
