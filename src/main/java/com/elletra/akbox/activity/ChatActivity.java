/*
 * Shows one chat conversation, taken from the "conversation" parcelable extra. A title bar shows
 * its title, adds the peer's online status for person chats, and gets an action that opens member
 * or group info; ChatFragment fills the content area. While started, the activity listens on
 * EventBus for member status changes and is ChatManager's message-operate listener, which it uses
 * to forward a message. Forwarding stores the message and launches MemberChooseActivity; on
 * return, one copy is sent to each chosen contact as a new outgoing personal message.
 */
package com.elletra.akbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivavio.libcontacts.ContactBean;
import com.google.gson.Gson;
import com.elletra.akbox.R;
import com.elletra.akbox.bean.Group;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.core.BaseActivity;
import com.elletra.akbox.databinding.ActivityChatBinding;
import com.elletra.akbox.fragment.ChatFragment;
import com.elletra.akbox.fragment.GroupInfoFragment;
import com.elletra.akbox.fragment.MemberInfoFragment;
import com.elletra.akbox.manager.GroupManager;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.utils.BeanUtils;
import com.elletra.libchat.bean.ConversationBean;
import com.elletra.libchat.bean.ConversationType;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.SendStatus;
import com.elletra.libchat.manager.ChatManager;
import com.elletra.libchat.utils.IdGen;
import com.elletra.libchat.utils.MsgUtils;
import com.elletra.libsignal.event.MemberStatusNotificationEvent;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;
import com.xuexiang.xutil.app.FragmentUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity<ActivityChatBinding> {
    /**
     * Created in setupTitleBar; its center text is rewritten later by member status events.
     */
    private TitleBar titleBar;
    private ConversationBean conversation;
    /**
     * Registered in onCreate, before the activity starts, because registerForActivityResult must
     * not be called after that point.
     */
    private ActivityResultLauncher<String> contactPickerLauncher;
    /**
     * Set by onForwardRequested and read in the picker callback; every contact chosen gets its own
     * copy of it.
     */
    private MessageBean pendingMessage; // 待转发的消息

    /**
     * Builds the title bar inside contentLayout, with the back arrow calling onBackPressed. For a
     * person chat, the conversation id is reduced to the peer's tel and looked up. Status 0 shows
     * grey "离线" and any other status shows green "在线"; if no user is found, the plain title stays.
     * Conversation types other than PERSON or GROUP get no action button.
     */
    private void setupTitleBar() {
        titleBar = TitleUtils.addTitleBarDynamic(binding.contentLayout, conversation.getTitle(),
                this::onTitleBackClick);
        TextView centerText = titleBar.getCenterText();
        if (conversation.getConversationType() == ConversationType.PERSON) {
            String id = MsgUtils.extractConversationId(conversation.getId());
            User user = UserManager.getInstance().getUserByTel(id);
            if (user!=null){
                // For title "A" and status 1 this gives "A <font color='#45C01A'>在线</font>",
                // rendered as HTML.
                String msg = String.format("%s <font color='%s'>%s</font>",
                        conversation.getTitle(),user.getStatus() == 0 ? "#CFCFCF" : "#45C01A",
                        user.getStatus() == 0 ? "离线" : "在线");
                centerText.setText(Html.fromHtml(msg));
            }
        }
        if (conversation.getConversationType() == ConversationType.PERSON) {
            titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_person_white) {
                @Override
                public void performAction(View view) {
                    // The user or group is looked up at click time, so the info page gets the
                    // current record rather than the one seen when the bar was built.
                    String id = MsgUtils.extractConversationId(conversation.getId());
                    User user = UserManager.getInstance().getUserByTel(id);
                    openPage(MemberInfoFragment.class,"contact", BeanUtils.toUserContact(user));
                }
            });
        } else if (conversation.getConversationType() == ConversationType.GROUP) {
            titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_group_line) {
                @Override
                public void performAction(View view) {
                    String id = MsgUtils.extractConversationId(conversation.getId());
                    Group group = GroupManager.getInstance().getGroup(id);
                    openPage(GroupInfoFragment.class,"group", group);
                }
            });
        }
    }

    /**
     * Clears the unread count before the chat is shown, only when it is above zero. ChatFragment
     * gets the same extras, including "conversation", and replaces whatever is in flParent.
     */
    private void addChatFragment() {
        if (conversation == null) {
            return;
        }
        if (conversation.getUnreadCount() > 0) {
            ChatManager.getInstance().resetUnreadCount(conversation);
        }
        Fragment fragment = new ChatFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentUtils.replace(getSupportFragmentManager(), fragment, R.id.flParent);
    }

    private void onTitleBackClick(View v) {
        onBackPressed();
    }

    private void onForwardRequested(MessageBean message) {
        // 启动联系人选择界面
        contactPickerLauncher.launch("");
        this.pendingMessage = message;
    }

    private void registerContactPicker() {
        contactPickerLauncher =
                registerForActivityResult(new ActivityResultContract<String, List<ContactBean>>() {
                    @NonNull
                    @Override
                    public Intent createIntent(@NonNull Context context, String input) {
                        return new Intent(ChatActivity.this, MemberChooseActivity.class);
                    }

                    @Override
                    public List<ContactBean> parseResult(int resultCode, @Nullable Intent intent) {
                        if (intent != null) {
                            return intent.getParcelableArrayListExtra("contactList");
                        }
                        return null;
                    }
                }, new ActivityResultCallback<List<ContactBean>>() {
                    @Override
                    public void onActivityResult(List<ContactBean> result) {
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        // 发送消息到选择的联系人
                        for (ContactBean contact : result) {
                            // A Gson round trip makes a separate MessageBean for each contact, so
                            // changing the copy's id, target and status leaves pendingMessage
                            // untouched for the next contact.
                            String json = new Gson().toJson(pendingMessage);
                            MessageBean msg = new Gson().fromJson(json, MessageBean.class);
                            // The target conversation is always the personal one for the contact's
                            // phone, even when the original message came from a group.
                            String conversationId = MsgUtils.personalConversationId(contact.getPhone());
                            // A fresh random id keeps each forwarded copy distinct from the
                            // original and from the other copies.
                            msg.setId(IdGen.randomId());
                            msg.setConversationId(conversationId);
                            msg.setMsgTo(contact.getPhone());
                            msg.setDate(new Date());
                            // The copy goes out from this user as a sent kind (a received kind has
                            // an even id, its sent kind the next one), so a received one is sent too.
                            if (msg.getType().getId() % 2 == 0) {
                                msg.setType(MessageType.fromId(msg.getType().getId() + 1));
                            }
                            // The copy is reset to an outgoing state: the sender becomes the
                            // current user, the receive status is cleared, and the send status is
                            // SENDING before ChatManager sends it.
                            msg.setMsgFrom(ChatManager.getInstance().getCurrentUser().getId());
                            msg.setReceiveStatus(null);
                            msg.setSendStatus(SendStatus.SENDING);
                            ChatManager.getInstance().sendMessage(msg);
                        }
                    }
                });
    }


    /**
     * The picker is registered before anything else. The conversation must be read before
     * setupTitleBar and addChatFragment, because both use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerContactPicker();
        conversation =
                getIntent().getParcelableExtra("conversation");
        setupTitleBar();
        addChatFragment();
        initExtras();
    }

    @Override
    @Nullable
    protected ActivityChatBinding createBinding(LayoutInflater inflater) {
        return ActivityChatBinding.inflate(inflater);
    }

    private void initExtras() {
    }


    /**
     * Drops events whose uuid is not this conversation's extracted peer id. Otherwise it redraws
     * the title with the same colours and texts as setupTitleBar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberStatusNotificationEvent(MemberStatusNotificationEvent event) {
        String id = MsgUtils.extractConversationId(conversation.getId());
        if (!event.uuid.equals(id)) {
            return;
        }
        TextView centerText = titleBar.getCenterText();
        centerText.setText(Html.fromHtml(String.format("%s <font color='%s' >%s</font>", conversation.getTitle(),
                event.getStatus() == 0 ? "#CFCFCF" : "#45C01A", event.getStatus() == 0 ? "离线" :
                        "在线")));
    }

    /**
     * EventBus registration and the forward listener are set here and undone in onStop, so status
     * updates and forward requests are handled only while the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        ChatManager.getInstance().setMsgOperateListener(msg -> onForwardRequested(msg));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        ChatManager.getInstance().setMsgOperateListener(null);
    }

    /**
     * Builds the intent with the conversation under the "conversation" key that onCreate reads
     * back.
     */
    public static void start(Context context, ConversationBean conversationBean) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversation",conversationBean);
        context.startActivity(intent);
    }
}
