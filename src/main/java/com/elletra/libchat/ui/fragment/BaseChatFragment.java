/*
 * Shows one conversation's messages and lets the user send text and record voice. Stored messages
 * are read on the disk IO executor a page at a time, newest page first. Work from background
 * threads and from ChatManager's callbacks reaches the list only as handler messages, so the list
 * and adapter change on the main thread. The conversation argument is read in initView and must be
 * set before initData builds the extend menu and the send path. Subclasses fill in the retry,
 * record-finished and menu-listener hooks.
 */
package com.elletra.libchat.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ibbhub.mp3recorderlib.Mp3Recorder;
import com.ibbhub.mp3recorderlib.listener.AudioRecordListener;
import com.elletra.libchat.ChatClient;
import com.elletra.libchat.R;
import com.elletra.libchat.base.BaseFragment;
import com.elletra.libchat.bean.ConversationBean;
import com.elletra.libchat.bean.ConversationType;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageBeanDao;
import com.elletra.libchat.bean.ReceiveStatus;
import com.elletra.libchat.bean.SendStatus;
import com.elletra.libchat.listener.MessageChangeListener;
import com.elletra.libchat.manager.ChatManager;
import com.elletra.libchat.manager.ConfigureManager;
import com.elletra.libchat.manager.DbManager;
import com.elletra.libchat.manager.ExecutorsManager;
import com.elletra.libchat.manager.VoiceManager;
import com.elletra.libchat.ui.adapter.MessageAdapter;
import com.elletra.libchat.utils.FileUtils;
import com.elletra.libchat.utils.MsgUtils;
import com.elletra.libchat.view.ChatExtendMenu;
import com.elletra.libchat.view.ChatInputMenu;
import com.elletra.libchat.view.ChatMicroView;
import com.elletra.libchat.view.select.SelectableTextManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseChatFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "BaseChatFragment";

    /**
     * Zero-based page of history loaded so far. The query offset is page * pageSize, so page 2
     * skips the 20 newest messages and reads the next 10.
     */
    private int page = 0;
    private int pageSize = 10;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected ChatInputMenu inputMenu;
    protected ChatExtendMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;


    protected InputMethodManager inputMethodManager;

    /**
     * Kept oldest-first and backs the adapter. Older pages go in at index 0, and new messages go
     * at the end.
     */
    protected List<MessageBean> messages = new ArrayList<>();
    protected MessageAdapter adapter = new MessageAdapter(messages);
    private ChatMicroView microView;
    protected ConversationBean conversation;
    protected String chatTo;

    /**
     * Main-thread dispatcher for list updates. what 0 is the first page, 1 an older page, 2 a send
     * status looked up by id with the status ordinal in arg1, 3 a new message, 4 a redraw of a
     * listed message, and 5 a progress change.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The first page replaces the shown list here, on the main thread.
                    messages.clear();
                    messages.addAll((List<MessageBean>) msg.obj);
                    adapter.notifyDataSetChanged();
                    scrollToBottom();
                    // Up-fetch stays off from initData until this first page is shown.
                    adapter.setUpFetchEnable(true);
                    break;
                case 1:
                    List<MessageBean> list = (List<MessageBean>) msg.obj;
                    // Older messages go above the shown ones, which keeps the list oldest-first.
                    adapter.addData(0, list);
                    adapter.setUpFetching(false);
                    // A short page means history is exhausted. With pageSize 10, a page of 7 turns
                    // up-fetch off. A full page of 10 leaves it on even if nothing older remains,
                    // and the next fetch then returns 0 rows and turns it off.
                    if (list.size() < pageSize) {
                        adapter.setUpFetchEnable(false);
                    }
                    Log.d(TAG, "handleMessage:ADAPTER_LOAD_MORE list.size():" + list.size());
                    break;
                case 2:
                    MessageBean statusMessage = (MessageBean) msg.obj;
                    // The probe built in onMessageFailed carries only an id, so this finds the
                    // listed message only when MessageBean equality rests on the id. The listed
                    // instance, not the probe, is then updated and stored.
                    int statusIndex = messages.indexOf(statusMessage);
                    Log.d(TAG, "handleMessage: index:" + statusIndex);
                    if (statusIndex >= 0) {
                        statusMessage = messages.get(statusIndex);
                        statusMessage.setSendStatus(SendStatus.values()[msg.arg1]);
                        adapter.notifyItemChanged(statusIndex);
                        DbManager.getInstance().getDaoSession().getMessageBeanDao().update(statusMessage);
                    }
                    break;
                case 3:
                    MessageBean newMessage = (MessageBean) msg.obj;
                    addMessage(newMessage);
                    break;
                case 4:
                    MessageBean changedMessage = (MessageBean) msg.obj;
                    int index = messages.indexOf(changedMessage);
                    adapter.notifyItemChanged(index);
                    break;
                case 5:
                    MessageBean progressMessage = (MessageBean) msg.obj;
                    // Same id-only lookup as case 2. A message that is not listed (index -1) is
                    // ignored.
                    index = messages.indexOf(progressMessage);
                    Log.d(TAG, "handleMessage: index:" + index + ",size:" + messages.size());
                    if (index >= 0) {
                        MessageBean listedMessage = messages.get(index);
                        Log.d(TAG, "handleMessage: messageBean:" + listedMessage);
                        listedMessage.setProgress(progressMessage.getProgress());
                        // A received message (it has a receive status, also in a group, where it
                        // is addressed to the group) is a download. Otherwise it is an outgoing
                        // send. Progress 100 marks completion in both cases.
                        if (listedMessage.getReceiveStatus() != null) {
                            listedMessage.setReceiveStatus(progressMessage.getProgress() == 100 ? ReceiveStatus.Downloaded : ReceiveStatus.Downloading);
                        } else {
                            listedMessage.setSendStatus(progressMessage.getProgress() == 100 ? SendStatus.DELIVERED : SendStatus.SENDING);
                        }
                        DbManager.getInstance().getDaoSession().getMessageBeanDao().update(listedMessage);
                        adapter.notifyItemChanged(index);
                    }
                    break;
            }
        }
    };
    private Mp3Recorder mp3Recorder;
    private String mp3Path;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basechat;
    }

    @Override
    public void initData() {
        microView = getView().findViewById(R.id.chatMicroView);
        recyclerView = getView().findViewById(R.id.rv_list);
        FrameLayout frameLayout = getView().findViewById(R.id.flParent);
        layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short list against the input bar instead of at the top.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Any touch on the list closes the keyboard, the extend menu and the text selection.
        // Returning false lets the list still scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                inputMenu.hideExtendMenu();
                SelectableTextManager.getInstance().clearSelection();
                return false;
            }
        });

        //键盘弹出也显示最后条消息
        recyclerView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A smaller bottom means the list shrank, as when the keyboard opens. The scroll is
            // posted so it runs after the new layout.
            if (bottom < oldBottom) {
                recyclerView.post(() -> {
                    if (adapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                });
            }
        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //加载更多功能
        adapter.setUpFetchEnable(false);
        // Up-fetch fires when position 0, the oldest shown message, is reached, and its listener
        // calls loadMore.
        adapter.setStartUpFetchPosition(0);
        adapter.setOnItemChildClickListener(this);
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                loadMore();
            }
        });
        inputMenu = getView().findViewById(R.id.input_menu);
        setupInputMenu();
        inputMenu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onEditTextClicked() {
            }

            @Override
            public void onSendMessage(String content) {
                // The message is not added to the list here. It enters the list when
                // onMessageSaved reports it.
                MessageBean messageBean = MsgUtils.createTextMessage(chatTo, content, conversation.getConversationType());
                ChatManager.getInstance().sendMessage(messageBean);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return processSpeakTouch(v, event);
            }
        });
        initExtendMenu();
        // Registered here and cleared in onDestroy, so callbacks stop once the fragment is gone.
        ChatManager.getInstance().setMessageChangeListener(messageChangeListener);
        mp3Recorder = new Mp3Recorder();
        mp3Recorder.setAudioRecordListener(new AudioRecordListener() {
            @Override
            public void onVolume(int volume) {
                // Integer division maps the recorder volume to a view level: 1000 gives 5, and
                // anything under 200 gives 0.
                microView.setVolumeLevel(volume / 200);
            }
        });
    }

    @Override
    public void initView() {
        // The conversation must arrive as a Parcelable argument under "conversation". chatTo is
        // the id derived from it that outgoing text messages are addressed to.
        conversation = getArguments().getParcelable("conversation");
        chatTo = MsgUtils.extractConversationId(conversation.getId());
        inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Publishes this conversation as the open one in a static field until onDestroy resets it
        // to an empty string.
        ChatClient.openConversationId = conversation.getId();
    }

    @Override
    public void onViewReady() {
        // 获取数据库数据
        ExecutorsManager.getInstance().getDiskIoExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Reset so this query always reads the newest page at offset 0, and loadMore
                // counts on from there.
                page = 0;
                Log.d(TAG, "run: 获取数据库聊天数据");
                // Ordering newest first with a limit picks the latest pageSize messages. Reversing
                // them puts them oldest-first for display.
                List<MessageBean> tempList = DbManager.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                        .where(MessageBeanDao.Properties.ConversationId.eq(conversation.getId()))
                        .orderDesc(MessageBeanDao.Properties.Date)
                        .offset(page * pageSize)
                        .limit(pageSize)
                        .list();
                Collections.reverse(tempList);
                //重置未送达状态的消息
                retryPendingMessages(tempList);
                Message message = Message.obtain();
                message.what = 0;
                message.obj = tempList;
                handler.sendMessage(message);
                Log.d(TAG, "run: " + tempList.size());
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page advances before the query, so the first call after onViewReady reads offset 10.
        page++;
        Log.d(TAG, "loadMore: page:" + page);
        // Marks a fetch as in progress so the adapter does not start another. Case 1 clears the
        // mark.
        adapter.setUpFetching(true);
        ExecutorsManager.getInstance().getDiskIoExecutor().submit(new Runnable() {
            @Override
            public void run() {
                List<MessageBean> tempList = DbManager.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                        .where(MessageBeanDao.Properties.ConversationId.eq(conversation.getId()))
                        .orderDesc(MessageBeanDao.Properties.Date)
                        .offset(page * pageSize)
                        .limit(pageSize)
                        .list();
                Collections.reverse(tempList);
                //重置未送达状态的消息
                retryPendingMessages(tempList);
                Message message = Message.obtain();
                message.what = 1;
                message.obj = tempList;
                handler.sendMessage(message);
            }
        });
    }

    protected void addMessage(MessageBean messageBean) {
        messages.add(messageBean);
        // Appends the message and scrolls to the new last item. It must run on the main thread, as
        // the handler's case 3 does.
        adapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatClient.openConversationId = "";
        ChatManager.getInstance().setMessageChangeListener(null);
    }

    /**
     * Drives press-to-talk: DOWN starts recording to a fresh file, MOVE switches the hint by
     * finger position, and UP either discards the recording or finishes it. A negative y means the
     * finger slid above the button, which cancels. Returning true for every action keeps the
     * gesture on this view so that MOVE and UP arrive.
     */
    private boolean processSpeakTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                mp3Path = createMp3Path();
                Log.d(TAG, "mp3Path:" + mp3Path);
                mp3Recorder.start(mp3Path);
                microView.showRecordingHint();
                microView.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                v.setPressed(true);
                if (event.getY() < 0) {
                    microView.showCancelHint();
                } else {
                    microView.showRecordingHint();
                }
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                microView.setVisibility(View.INVISIBLE);
                if (event.getY() < 0) {
                    mp3Recorder.stop();
                    // Cancel: the recorder is stopped, then the file is deleted, and nothing is
                    // sent.
                    FileUtils.deleteFile(mp3Path);
                } else {
                    try {
                        // stop() returns the recorded length in ms, or -1 when recording had no
                        // permission.
                        long milliSecond = mp3Recorder.stop();
                        Log.d(TAG, "processSpeakTouch: milliSecond:" + milliSecond);
                        // Only recordings longer than one second are kept. 1500 ms goes to
                        // onRecordFinished, while 800 ms or exactly 1000 ms is deleted as too
                        // short.
                        if (milliSecond > 1000) {
                            Log.d(TAG, "processSpeakTouch: record success!");
                            onRecordFinished(mp3Path, milliSecond);
                        } else if (milliSecond == -1) {
                            Toast.makeText(getContext(), R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
                        } else {
                            FileUtils.deleteFile(mp3Path);
                            Toast.makeText(getContext(), R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), R.string.send_failure_please, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        return true;
    }

    private void scrollToBottom() {
        // Runs 500 ms later on the main thread. With an empty list it targets position 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(messages.size() > 0 ? messages.size() - 1 : 0);
            }
        }, 500);
    }

    protected void setupInputMenu() {
        inputMenu.init("chat");
    }

    //隐藏键盘
    protected void hideKeyboard() {
        // Hides the keyboard only when the window isn't already set to keep it hidden and some
        // view holds focus, since the window token comes from the focused view.
        if (getHostActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getHostActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getHostActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hands each message still marked SENDING to a subclass hook, chosen by MsgUtils.isSelf on the
     * recipient. Other statuses are left alone. This runs on the disk IO thread, before the page
     * reaches the handler.
     */
    private void retryPendingMessages(List<MessageBean> messages) {
        for (MessageBean bean :
                messages) {
            long current = System.currentTimeMillis();
            long startTime = bean.getDate().getTime();
            if (bean.getSendStatus() == SendStatus.SENDING) {
                if (MsgUtils.isSelf(bean.getMsgTo())) {
                    retryPersonMessage(bean);
                } else {
                    retryGroupMessage(bean);
                }
            }
        }
    }

    /**
     * Empty hook for subclasses, called on the disk IO thread.
     */
    protected void retryPersonMessage(MessageBean messageBean) {
    }

    protected void retryGroupMessage(MessageBean messageBean) {
    }

    /**
     * The three arrays are parallel: index i gives the item id passed to the listener, its label
     * and its icon. Person chats get four items, including id 5, and other types get three. The
     * listener passed is whatever extendMenuItemClickListener holds at this call.
     */
    protected void initExtendMenu() {
        int[] menus;
        int[] menuTexts;
        int[] menuIcons;
        if (conversation.getConversationType() == ConversationType.PERSON) {
            menus = new int[]{2, 3, 5, 4};
            menuTexts = new int[]{R.string.attach_picture, R.string.attach_location, R.string.attach_call, R.string.attach_file};
            menuIcons = new int[]{R.mipmap.ic_chat_image, R.mipmap.ic_chat_location, R.mipmap.ic_chat_call, R.mipmap.ic_chat_file};
        } else {
            menus = new int[]{2, 3, 4};
            menuTexts = new int[]{R.string.attach_picture, R.string.attach_location, R.string.attach_file};
            menuIcons = new int[]{R.mipmap.ic_chat_image, R.mipmap.ic_chat_location, R.mipmap.ic_chat_file};
        }


        int i;
        for (i = 0; i < menuTexts.length; i++) {
            inputMenu.addExtendMenuItem(menuTexts[i], menuIcons[i], menus[i], extendMenuItemClickListener);
        }
    }

    /**
     * Hook for a kept recording, called on the main thread with the file path and a length over
     * 1000 ms.
     */
    protected void onRecordFinished(String mp3Path, long milliSecond) {
    }

    /**
     * Called on whatever thread ChatManager uses. Each callback hands its list work to the
     * handler.
     */
    MessageChangeListener messageChangeListener = new MessageChangeListener() {
        @Override
        public void onMessageSaved(MessageBean messageBean) {
            // Messages of other conversations are ignored. An already-listed message is redrawn
            // (4), and a new one is appended (3).
            if (messageBean.getConversationId().equals(conversation.getId())) {
                Message message = Message.obtain();
                message.what = messages.contains(messageBean) ? 4 : 3;
                message.obj = messageBean;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onMessageFailed(String id) {
            // Only the id is known, so a bare bean serves as the lookup probe for case 2. Unlike
            // onMessageSaved there is no conversation check, and case 2 drops an id that isn't
            // shown.
            MessageBean messageBean = new MessageBean();
            messageBean.setId(id);
            Message message = Message.obtain();
            message.what = 2;
            message.obj = messageBean;
            message.arg1 = SendStatus.FAILURE.ordinal();
            handler.sendMessage(message);
        }

        @Override
        public void onMessageProgress(String id, int progress) {
            MessageBean messageBean = new MessageBean();
            messageBean.setId(id);
            messageBean.setProgress(progress);
            updateProgress(messageBean);
        }
    };

    /**
     * For subclasses: redraws a listed message from any thread through case 4.
     */
    protected void notifyMessageChanged(MessageBean messageBean) {
        Message message = Message.obtain();
        message.what = 4;
        message.obj = messageBean;
        handler.sendMessage(message);
    }

    /**
     * Names the file after the current time in milliseconds, inside the configured voice
     * directory.
     */
    private String createMp3Path() {
        String path = ConfigureManager.getInstance().getFileConfigure().getVoiceDir();
        File mp3File = new File(path, System.currentTimeMillis() + ".mp3");
        return mp3File.getPath();
    }

    /**
     * Posts case 5. The bean needs only the id and the progress, where 100 means done.
     */
    protected void updateProgress(MessageBean messageBean) {
        Message message = Message.obtain();
        message.what = 5;
        message.obj = messageBean;
        handler.sendMessage(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice playback when the fragment leaves the foreground.
        VoiceManager.getInstance().stop();
    }
}
