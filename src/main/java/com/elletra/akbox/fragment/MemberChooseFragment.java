package com.elletra.akbox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.bean.Box;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentMemberChooseBinding;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.utils.BeanUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.mivavio.libcontacts.ContactBean;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择成员: the other members of the current box, checkable; "确认" hands the checked ones back to
 * the caller as the "contactList" result extra and closes the host activity.
 */
@Page(name = "选择成员")
public class MemberChooseFragment extends BaseFragment<FragmentMemberChooseBinding> {

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.addAction(new TitleBar.TextAction("确认") {
            @Override
            public void performAction(View view) {
                returnChosenMembers();
            }
        });
        return titleBar;
    }

    @NonNull
    @Override
    protected FragmentMemberChooseBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMemberChooseBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        Box box = BoxManager.getInstance().getCurrentBox();
        List<ContactBean> contacts = new ArrayList<>();
        // The logged-in user is not offered: group creation adds them anyway.
        for (User user : UserManager.getInstance().getUsersByBox(box.getBoxId())) {
            if (!user.getTel().equals(box.getLastLoginAccount())) {
                contacts.add(BeanUtils.toUserContact(user));
            }
        }
        // Select type 1 shows a check box on every row.
        binding.contactView.setData(contacts, 1);
    }

    private void returnChosenMembers() {
        ArrayList<ContactBean> chosen = new ArrayList<>(binding.contactView.getChooseContacts());
        if (chosen.isEmpty()) {
            XToastUtils.warning("请选择成员");
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("contactList", chosen);
        getHostActivity().setResult(Activity.RESULT_OK, data);
        getHostActivity().finish();
    }
}
