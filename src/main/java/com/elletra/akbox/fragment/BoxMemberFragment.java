/*
 * Shows the members of a box in a contact list, loaded over the signalling channel. initViews
 * opens a loading dialog. Each onStart registers for events and sends a member-list request. The
 * reply arrives as a GetMemberListEvent on the main thread, which closes the dialog and either
 * fills the contact view or shows the result code. Tapping a member opens its detail page, and the
 * group row opens the group list.
 */
package com.elletra.akbox.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mivavio.libcontacts.ContactBean;
import com.mivavio.libcontacts.ContactListener;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentBoxMemberBinding;
import com.elletra.akbox.utils.BeanUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.event.GetMemberListEvent;
import com.xuexiang.xpage.annotation.Page;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function:盒子成员管理
 **/
@Page(name = "盒子成员")
public class BoxMemberFragment extends BaseFragment<FragmentBoxMemberBinding> {

    @NonNull
    @Override
    protected FragmentBoxMemberBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBoxMemberBinding.inflate(inflater, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMemberListEvent(GetMemberListEvent event){
        // The dialog is hidden before the result is checked, so a success and an error both close
        // it.
        hideLoadingDialog();
        // Only 200 counts as success; any other result code is shown in an error toast.
        if (event.getResult() == 200) {
            //获取所有成员
            List<ContactBean> contactBeans = BeanUtils.toContactList(event.getMemberList.getMemberMsgsList());
            binding.contactView.setData(contactBeans,0);
        } else {
            XToastUtils.error("错误:" + event.getResult());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistering in onStop, so replies that arrive while
        // the page is stopped are not delivered. Because the request is sent on every onStart, the
        // list is fetched again each time the page comes back into view.
        EventBus.getDefault().register(this);
        // asked for once registered, so a quick reply is not missed
        SignalManager.getInstance().sendMemberListRequest();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListeners() {
        binding.contactView.setContactListener(new ContactListener<ContactBean>() {

            @Override
            public void onItemClick(ContactBean data) {
                // The tapped bean is passed to MemberInfoFragment under the "contact" key.
                openPage(MemberInfoFragment.class, "contact", data);
            }

            @Override
            public void onItemLongClick(ContactBean data) {

            }

            @Override
            public void onInviteClick(ContactBean data) {

            }

            @Override
            public void loadAvatar(ImageView avatarView, String url) {
            }
        });

        binding.groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNewPage(GroupListFragment.class);
            }
        });
    }

    @Override
    protected void initViews() {
        showLoadingDialog("加载中...");
    }
}
