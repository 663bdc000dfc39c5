/*
 * Lists the visible conversations and keeps that list in step with ChatManager. onViewReady fills
 * it from getVisibleConversations. The listener registered in initView turns add, update,
 * unread-reset and remove events into handler messages, so the list and adapter change on the main
 * thread, and onDestroy unregisters it. A tap opens the chat screen by intent action with the
 * conversation as an extra. A long press asks for confirmation before removing the conversation
 * through ChatManager.
 */
package com.elletra.libchat.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elletra.libchat.R;
import com.elletra.libchat.base.BaseFragment;
import com.elletra.libchat.bean.ConversationBean;
import com.elletra.libchat.listener.ConversationChangeListener;
import com.elletra.libchat.manager.ChatManager;
import com.elletra.libchat.other.SpacesItemDecoration;
import com.elletra.libchat.other.WrapContentLinearLayoutManager;
import com.elletra.libchat.ui.adapter.ConversationAdapter;
import com.elletra.libchat.utils.DensityUtils;
import com.elletra.libchat.view.EmptyView;
import com.elletra.libchat.view.RedDotView;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    public RedDotView noticeDot, eventDot, attentionDot, voiceDot;

    @Override
    public void initData() {
        noticeDot = getView().findViewById(R.id.tv_notice);
        noticeDot.setOnClickListener(this);
        eventDot = getView().findViewById(R.id.tv_event);
        eventDot.setOnClickListener(this);
        attentionDot = getView().findViewById(R.id.tv_attention);
        attentionDot.setOnClickListener(this);
        voiceDot = getView().findViewById(R.id.tv_voice);
        voiceDot.setOnClickListener(this);
        recyclerView = getView().findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Puts a 10 dp gap between rows, converted to pixels for this screen.
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(getContext(), 10f)));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter shows this view while the list is empty.
        adapter.setEmptyView(new EmptyView(getContext()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into conversations, the adapter's own list.
                ConversationBean conversationBean = conversations.get(position);
                Intent intent = new Intent();
                // Implicit intent: the activity declaring this action receives the conversation as
                // the Parcelable extra "conversation".
                intent.setAction("com.elletra.akbox.activity.ChatActivity");
                intent.putExtra("conversation", conversationBean);
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ConversationBean conversationBean = conversations.get(position);
                showDeleteDialog(conversationBean, position);
                return true;
            }
        });
    }

    @Override
    public void initView() {
        ChatManager.getInstance().addConversationListener(conversationChangeListener);
    }

    @Override
    public void onViewReady() {
        conversations.clear();
        // Replaces the list with a fresh snapshot. Later changes arrive through the handler.
        conversations.addAll(ChatManager.getInstance().getVisibleConversations());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatManager.getInstance().removeConversationListener(conversationChangeListener);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * what 0 adds a conversation on top, 1 moves an updated one to the top, 2 removes one, and 3
     * zeroes an unread count, all on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ConversationBean conversation;
            switch (msg.what) {
                case 0:
                    // 添加
                    conversation = (ConversationBean) msg.obj;
                    // New conversations appear at the top, matching the order that updates
                    // produce.
                    conversations.add(0, conversation);
                    adapter.notifyItemInserted(0);
                    break;
                case 1:
                    // 修改
                    ConversationBean changedConversation = (ConversationBean) msg.obj;
                    Log.d("ConversationFragment", "ADAPTER_ITEM_CHANGE: " + changedConversation.toString());
                    // An updated conversation moves to the top. When it is already first, it is
                    // only redrawn. Otherwise the full list refreshes, since items shift. One not
                    // listed yet (-1) is put on top. The updated instance is the one listed.
                    int changedIndex = conversations.indexOf(changedConversation);
                    if (changedIndex == 0) {
                        conversations.set(0, changedConversation);
                        adapter.notifyItemChanged(0);
                    } else {
                        if (changedIndex > 0) {
                            conversations.remove(changedIndex);
                        }
                        conversations.add(0, changedConversation);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // 删除
                    conversation = (ConversationBean) msg.obj;
                    // The lookup relies on ConversationBean equality, and a conversation that
                    // isn't listed is ignored. The index is taken before removal so the right row
                    // is animated out.
                    int index = conversations.indexOf(conversation);
                    if (index < 0) {
                        break;
                    }
                    conversations.remove(conversation);
                    adapter.notifyItemRemoved(index);
                    break;
                case 3:
                    // 重置未读数量
                    conversation = (ConversationBean) msg.obj;
                    // The listed instance is zeroed rather than the event's copy, so the row shows
                    // 0 whatever count the event carries.
                    int resetIndex = conversations.indexOf(conversation);
                    if (resetIndex < 0) {
                        break;
                    }
                    conversations.get(resetIndex).setUnreadCount(0);
                    adapter.notifyItemChanged(resetIndex);
                    break;
            }
        }
    };
    /**
     * Field initializers run in text order, so both exist before any handler message or callback
     * can use them.
     */
    private List<ConversationBean> conversations = new ArrayList<>();
    private ConversationAdapter adapter = new ConversationAdapter(R.layout.item_conversation, conversations);

    /**
     * Callbacks may arrive off the main thread. Each one only wraps the conversation in a Message
     * for the handler.
     */
    ConversationChangeListener conversationChangeListener = new ConversationChangeListener() {
        @Override
        public void onConversationUpdated(ConversationBean conversation) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = conversation;
            handler.sendMessage(message);
        }

        @Override
        public void onUnreadReset(ConversationBean conversation) {
            Message message = Message.obtain();
            message.what = 3;
            message.obj = conversation;
            handler.sendMessage(message);
        }

        @Override
        public void onConversationRemoved(ConversationBean conversation) {
            Message message = Message.obtain();
            message.obj = conversation;
            message.what = 2;
            handler.sendMessage(message);
        }

        @Override
        public void onConversationAdded(ConversationBean conversation) {
            Message message = Message.obtain();
            message.obj = conversation;
            message.what = 0;
            handler.sendMessage(message);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 删除对话弹窗
     */
    private void showDeleteDialog(final ConversationBean bean, int pos) {
        // Confirming only asks ChatManager to remove the conversation. This dialog doesn't touch
        // the list, and the row goes away when onConversationRemoved arrives and reaches case 2.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("删除对话");
        builder.setMessage("确认删除对话？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ChatManager.getInstance().removeConversation(bean.getId());
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
