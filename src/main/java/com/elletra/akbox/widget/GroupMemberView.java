/*
 * Shows a group's members in a five-column grid and reports taps to one listener. setData refills
 * the member list with the given users, followed by optional add and delete placeholder entries,
 * and then refreshes the adapter. Taps are routed by the tapped entry's type to onAddClick,
 * onDelClick or onUserClick. The list handed to the adapter at construction is the same one
 * setData refills and the click handler reads by position.
 */
package com.elletra.akbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elletra.akbox.adapter.GroupMemberAdapter;
import com.elletra.libchat.bean.CUserBean;
import com.elletra.libchat.bean.UserType;
import com.xuexiang.xutil.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 群成员显示View
 */
public class GroupMemberView extends RelativeLayout {
    private RecyclerView recyclerView;
    private GroupMemberAdapter adapter;
    /**
     * Handed to the adapter in the constructor and never reassigned. setData clears and refills it
     * in place.
     */
    private List<CUserBean> members = new ArrayList<>();
    private GroupMemberListener listener;

    public GroupMemberView(Context context) {
        this(context, null);
    }

    public GroupMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new GroupMemberAdapter(members);
        initView();
    }

    /**
     * Appends placeholders after the real users, add first and then delete. With both flags set,
     * the last two entries are ADD then DEL.
     */
    private void addSpecialItems(boolean hasAddItem, boolean hasDelItem) {
        if (hasAddItem) {
            CUserBean addItem = new CUserBean();
            addItem.setType(UserType.ADD);
            members.add(addItem);
        }
        if (hasDelItem) {
            CUserBean delItem = new CUserBean();
            delItem.setType(UserType.DEL);
            members.add(delItem);
        }
    }

    private void initView() {
        // The grid gets 10dp of padding on every side, converted to pixels for the screen density.
        int recyclerViewPadding = DensityUtils.dp2px(getContext(), 10);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setPadding(recyclerViewPadding, recyclerViewPadding, recyclerViewPadding, recyclerViewPadding);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(recyclerView, params);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are dropped while no listener is set. Any entry whose type is neither ADD
                // nor DEL counts as a user.
                if (listener != null) {
                    if (members.get(position).getType() == UserType.ADD) {
                        listener.onAddClick(members.get(position));
                    } else if (members.get(position).getType() == UserType.DEL) {
                        listener.onDelClick(members.get(position));
                    } else {
                        listener.onUserClick(members.get(position));
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The order matters: clear the list, put the users first, append the placeholders, and only
     * then notify the adapter. For example, three users with both flags give five entries, and
     * positions 3 and 4 are the add and delete items.
     */
    public void setData(List<CUserBean> users, boolean hasAddItem, boolean hasDelItem) {
        members.clear();
        members.addAll(0, users);
        addSpecialItems(hasAddItem, hasDelItem);
        adapter.notifyDataSetChanged();
    }

    public void setGroupMemberListener(GroupMemberListener listener) {
        this.listener = listener;
    }

    public interface GroupMemberListener {
        void onUserClick(CUserBean bean);

        void onAddClick(CUserBean bean);

        void onDelClick(CUserBean bean);
    }
}
