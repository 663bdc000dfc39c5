/*
 * Lists every group stored in the local group table and opens the group chat for a tapped row. The
 * adapter starts empty, initViews attaches it to the list, and initData then replaces its data
 * with all rows loaded from the GroupDao. The click listener reads the group back from the
 * adapter's data by position. The chat is opened with a group ConversationBean whose id comes from
 * MsgUtils.groupConversationId of the group id, the same call GroupInfoFragment uses when it
 * removes that conversation.
 */
package com.elletra.akbox.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elletra.akbox.activity.ChatActivity;
import com.elletra.akbox.adapter.GroupAdapter;
import com.elletra.akbox.bean.Group;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentGroupListBinding;
import com.elletra.akbox.db.DaoManager;
import com.elletra.libchat.bean.ConversationBean;
import com.elletra.libchat.bean.ConversationType;
import com.elletra.libchat.utils.MsgUtils;
import com.xuexiang.xpage.annotation.Page;

import java.util.ArrayList;

/**
 * 群组列表: the saved groups; tapping one opens its group chat.
 */
@Page(name = "群组")
public class GroupListFragment extends BaseFragment<FragmentGroupListBinding> {
    private GroupAdapter adapter = new GroupAdapter(new ArrayList<>());

    @NonNull
    @Override
    protected FragmentGroupListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentGroupListBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) ->
                openGroupChat(adapter.getData().get(position)));
    }

    @Override
    protected void initData() {
        // loadAll reads the whole table once; nothing in this class reloads it, so later changes
        // to the table show only when initData runs again.
        adapter.setNewData(DaoManager.getInstance().getDaoSession().getGroupDao().loadAll());
    }

    private void openGroupChat(Group group) {
        ConversationBean conversation = new ConversationBean();
        conversation.setId(MsgUtils.groupConversationId(group.getId()));
        conversation.setConversationType(ConversationType.GROUP);
        conversation.setTitle(group.getName());
        ChatActivity.start(getContext(), conversation);
    }
}
