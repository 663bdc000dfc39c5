/*
 * Shows the details of one box member passed as the "contact" parcelable and opens a one-to-one
 * chat with them. The name fills both the title and the alias row, and the phone fills both the
 * tel and the id row. The member is labelled 盒主 when their phone equals the current box's owner
 * id; with no current box every member is labelled 成员. The chat is a PERSON conversation whose id
 * is built by MsgUtils.personalConversationId from the phone and whose title is the member's name.
 */
package com.elletra.akbox.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.activity.ChatActivity;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentMemberInfoBinding;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.libchat.bean.ConversationBean;
import com.elletra.libchat.bean.ConversationType;
import com.elletra.libchat.utils.MsgUtils;
import com.mivavio.libcontacts.ContactBean;
import com.xuexiang.xpage.annotation.Page;

/**
 * 成员信息: one box member from the "contact" argument, with a button that opens the chat with
 * that member.
 */
@Page(name = "成员信息")
public class MemberInfoFragment extends BaseFragment<FragmentMemberInfoBinding> {
    private ContactBean contact;

    @NonNull
    @Override
    protected FragmentMemberInfoBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMemberInfoBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Read before initViews, which uses contact without a null check.
        contact = getArguments().getParcelable("contact");
    }

    @Override
    protected void initViews() {
        // Members are known by their tel, which is also their id; the remark holds the SIP account.
        binding.nameView.setText(contact.getName());
        binding.aliasView.setRightString(contact.getName());
        binding.telView.setRightString(contact.getPhone());
        binding.idView.setRightString(contact.getPhone());
        binding.sipView.setRightString(contact.getRemark());
        Box box = BoxManager.getInstance().getCurrentBox();
        // equals is called on the contact's phone, so the contact must carry a non-null phone even
        // though a null box is tolerated.
        boolean isOwner = box != null && contact.getPhone().equals(box.getOwnerId());
        binding.typeView.setRightString(isOwner ? "盒主" : "成员");
    }

    @Override
    protected void initListeners() {
        binding.sendButton.setOnClickListener(view -> openChat());
    }

    private void openChat() {
        ConversationBean conversation = new ConversationBean();
        conversation.setId(MsgUtils.personalConversationId(contact.getPhone()));
        conversation.setConversationType(ConversationType.PERSON);
        conversation.setTitle(contact.getName());
        ChatActivity.start(getContext(), conversation);
    }
}
