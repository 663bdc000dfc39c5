/*
 * Checks what the chat layer keeps and shows: duration formatting, stored conversations at login,
 * duplicate and file messages fed in as the signal layer delivers them, and voice playback
 * switching. setUp gives every test the same user "me" and box "box1" and prepares FileManager's
 * box and user folders. Most tests then call ChatLibInit.registerChatUser before feeding frames
 * into SignalManager's listener or UpDownManager, so that order matters. Messages from the second
 * number are looked up by the "my tel/peer tel" conversation id.
 */
package com.elletra.libchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elletra.akbox.bean.Box;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.akbox.manager.FileManager;
import com.elletra.akbox.utils.sdkinit.ChatLibInit;
import com.elletra.libchat.bean.ConversationBean;
import com.elletra.libchat.bean.ConversationType;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageBeanDao;
import com.elletra.libchat.manager.ChatManager;
import com.elletra.libchat.manager.DbManager;
import com.elletra.libchat.manager.ExecutorsManager;
import com.elletra.libchat.manager.VoiceManager;
import com.elletra.libchat.media.LocalAudioPlayer;
import com.elletra.libchat.utils.DateUtils;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.SignalSocket;
import com.elletra.libsignal.UpDownManager;
import com.elletra.libsignal.bean.ServerInfo;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.FileDescription;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.PqRtcMsg;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.RtcMsgType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

/**
 * What the chat keeps of received messages and stored conversations, through ChatLibInit's
 * listeners as the signal layer calls them (no box, no native crypto).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStorageTest {

    /**
     * Shared by setUp and the tests; one test changes its tel after setUp.
     */
    private final User me = new User();

    @Before
    public void setUp() {
        me.setBoxId("box1");
        me.setTel("13800000001");
        me.setAlias("Me");
        FileManager.getInstance().initBox(me.getBoxId());
        FileManager.getInstance().initUserPaths(me.getTel());
        Box box = new Box();
        box.setBoxId("box1");
        BoxManager.getInstance().setCurrentBox(box);
    }

    /**
     * A header for a message from the second number to "me" at timestamp 1000; the session id
     * becomes the stored message id, as the duplicate test asserts.
     */
    private static PqBoxHeader.Builder fromBob(String sessionId) {
        return PqBoxHeader.newBuilder().setSessionId(sessionId).setSenderUuid("13800000002")
                .setReceiverUuid("13800000001").setTimestamp(1000);
    }

    /**
     * Rows whose conversation id is "my tel/peer tel", so only the messages from that peer count.
     */
    private static List<MessageBean> bobMessages() {
        return DbManager.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                .where(MessageBeanDao.Properties.ConversationId.eq("13800000001/13800000002")).list();
    }

    @Test
    public void callDurationsFromAnHourOnShowTheHours() {
        // 125 s is 2 min 5 s, giving "02:05"; from 3600 s the hours field appears, so 3725 s reads
        // 1 h 2 min 5 s.
        assertEquals("02:05", DateUtils.formatDuration(125));
        assertEquals("01:00:00", DateUtils.formatDuration(3600));
        assertEquals("01:02:05", DateUtils.formatDuration(3725));
    }

    @Test
    public void videoLengthsShowTheSameInEveryTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Kolkata has a half-hour UTC offset, so a formatter that applied the time zone to
            // 65000 ms would shift the minutes instead of showing "01:05".
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals("01:05", DateUtils.formatElapsed(65000));
            assertEquals("01:02:05", DateUtils.formatElapsed(3725000));
        } finally {
            // Puts the default zone back so later tests in the same JVM see the usual zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void storedConversationsAreListedRightAfterLogin() {
        // Left by an earlier run of the app, for a user of its own.
        me.setTel("13800000009");
        DbManager.getInstance().init(RuntimeEnvironment.getApplication(), "im_box1_13800000009.db");
        ConversationBean stored = new ConversationBean();
        stored.setId("13800000009/13800000002");
        stored.setTitle("Bob");
        stored.setConversationType(ConversationType.PERSON);
        stored.setDate(new Date(1000));
        DbManager.getInstance().getDaoSession().getConversationBeanDao().insert(stored);

        // The disk thread is busy (say with a chat page query) while the user logs in.
        CountDownLatch busy = new CountDownLatch(1);
        // Blocks the disk executor until the latch opens; if login loaded conversations only
        // through this executor, the list would still be empty or the call would wait when
        // checked.
        ExecutorsManager.getInstance().getDiskIoExecutor().submit(() -> {
            busy.await();
            return null;
        });
        try {
            ChatLibInit.registerChatUser(me);

            // The listing must hold exactly the row stored before login, right after
            // registerChatUser returns.
            assertEquals(Collections.singletonList(stored), ChatManager.getInstance().getVisibleConversations());
        } finally {
            // Releases the blocked task in finally, so the executor's thread is freed even when
            // the assertion fails.
            busy.countDown();
        }
    }

    @Test
    public void aReceivedMessageDeliveredTwiceIsStoredOnce() {
        ChatLibInit.registerChatUser(me);

        SignalManager.getInstance().getRtcMsgListener().onTextReceived(fromBob("s-1").build(), false, "hi");
        // Same session id as the call above, so this is the same message again and must not add a
        // second row.
        SignalManager.getInstance().getRtcMsgListener().onTextReceived(fromBob("s-1").build(), false, "hi");

        List<MessageBean> rows = bobMessages();
        assertEquals(1, rows.size());
        assertEquals("s-1", rows.get(0).getId());
    }

    @Test
    public void aReceivedFileLandsInTheFileFolder() {
        ChatLibInit.registerChatUser(me);
        // The ".invalid" host never resolves, so no box is reached.
        UpDownManager.getInstance().setServerInfo(new ServerInfo("box.invalid", 1, "box1", "13800000001", "", null));
        // send does nothing, so any frame the manager answers with is dropped.
        SignalSocket socket = new SignalSocket(new ServerInfo("box.invalid", 1, "box1", "13800000001", "", null)) {
            @Override
            public void send(byte[] frame) {
            }
        };
        // Only the First chunk of a file message, with its total size and description; that alone
        // is expected to create the file in the file folder.
        PqRtcMsg first = PqRtcMsg.newBuilder().setType(RtcMsgType.File).setFmark(PqRtcMsg.MarkType.First)
                .setTotalsize(300000).setFiledesc(FileDescription.newBuilder().setFilename("plan.pdf").setEncodeType("pdf"))
                .build();

        UpDownManager.getInstance().processMsg(socket, fromBob("s-2").setType(TYPE.PqRtc_Msg).setRtcMsg(first).build().toByteArray(), 0);

        File[] inFileFolder = new File(FileManager.getInstance().getFileDir()).listFiles();
        assertEquals(1, inFileFolder.length);
        // Only the prefix is checked, so the stored name may carry more after "plan.pdf".
        assertTrue(inFileFolder[0].getName().startsWith("plan.pdf"));
        // A File message must not land in the voice folder.
        assertEquals(0, new File(FileManager.getInstance().getVoiceDir()).listFiles().length);
    }

    @Test
    public void startingAnotherVoiceEndsTheFirstRowsAnimation() {
        // MediaInfo(1000, 0) gives each clip a 1000 ms duration and no preparation delay, so a is
        // still playing when b starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice/a.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice/b.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A one-element array lets the anonymous listener set the flag.
        boolean[] firstCompleted = {false};

        VoiceManager.getInstance().play("/voice/a.mp3", 0, new LocalAudioPlayer.VoicePlayerListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onComplete() {
                firstCompleted[0] = true;
            }
        });
        // No looper time passes between the two calls, so a cannot have finished on its own; only
        // switching to b can have called its onComplete.
        VoiceManager.getInstance().play("/voice/b.mp3", 1, new LocalAudioPlayer.VoicePlayerListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onComplete() {
            }
        });

        assertTrue(firstCompleted[0]);
    }
}
