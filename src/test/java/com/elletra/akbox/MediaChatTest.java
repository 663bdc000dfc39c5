package com.elletra.akbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elletra.akbox.activity.ChatActivity;
import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.manager.FileManager;
import com.elletra.libchat.bean.FileBean;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.ReceiveStatus;
import com.elletra.libchat.bean.SendStatus;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.PqRtcMsg;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.RtcMsgType;
import com.google.gson.Gson;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Picture, voice, video and file, sent and received, from the launcher, logged in against the
 * box replacement; the other member is a ChatPeer (it decrypts what it gets with its own key and
 * sends encrypted fragments as the app does). The app sends a picture and a video handed in as
 * PictureSelector hands its choice to the chat, a file chosen in the file explorer (its "result"),
 * and a voice recorded while the talk button is held; each ends delivered with progress 100 and
 * reaches the peer whole. From the peer, a picture and a voice arrive whole; a file and a video show
 * "not downloaded", are downloaded on a tap and then are whole on disk; a tap on the downloaded
 * video and on the picture opens the preview. An empty file is sent and received as empty.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaChatTest {

    private static final String ME = ChatJourneys.ME;
    private static final String PEER = ChatJourneys.PEER;

    @Test
    public void picturesVoiceVideoAndFilesBothWaysWithDownloadPreviewAndEmptyFile() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXJ18");
             ChatPeer peer = ChatPeer.registerAndLogIn(box, PEER, "")) {
            MainActivity main = ChatJourneys.logInAfterPeer(box, peer);
            Map<String, String> toMe = Collections.singletonMap(ME, peer.certificates().get(ME));
            peer.sendText("j18-0", ME, false, "发你几个文件", toMe);
            ChatJourneys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), "发你几个文件") != null, 20000, main);
            ChatActivity chat = ChatJourneys.openConversation(main, "发你几个文件");
            File outside = Files.createTempDirectory("gallery").toFile();

            // picture, through PictureSelector's result: three fragments, each acked with progress
            byte[] picture = bytes(200_000, 1);
            pick(chat, write(outside, "sea.jpg", picture), "image/jpeg", 0);
            MessageBean sentPicture = waitForLast(chat, MessageType.IMAGE_SEND, SendStatus.DELIVERED);
            assertEquals(100, sentPicture.getProgress());
            assertArrayEquals(picture, peerInline(peer));

            // video, through PictureSelector's result; the device makes its thumbnail
            byte[] video = bytes(150_000, 2);
            String videoCopy = FileManager.getInstance().getVideoDir() + File.separator + "trip.mp4";
            ShadowMediaMetadataRetriever.addMetadata(videoCopy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(videoCopy, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            ShadowMediaMetadataRetriever.addMetadata(videoCopy, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
            ShadowMediaMetadataRetriever.addFrame(videoCopy, 2_000_000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
            pick(chat, write(outside, "trip.mp4", video), "video/mp4", 4000);
            waitForLast(chat, MessageType.VIDEO_SEND, SendStatus.DELIVERED);
            PqBoxHeader announced = peer.nextMessageFrom(ME);
            // the name goes without its extension, which goes as the encode type
            assertEquals("trip", announced.getRtcMsg().getVideodesc().getFilename());
            assertEquals("mp4", announced.getRtcMsg().getVideodesc().getEncodeType());
            assertFalse(announced.getRtcMsg().getVideodesc().getThumbdata().isEmpty());
            assertArrayEquals(video, peer.download(announced.getSessionId()));

            // a file chosen in the file explorer, and an empty one
            byte[] plan = bytes(300_000, 3);
            chooseFile(chat, write(outside, "plan.pdf", plan));
            waitForLast(chat, MessageType.FILE_SEND, SendStatus.DELIVERED);
            announced = peer.nextMessageFrom(ME);
            assertEquals("plan", announced.getRtcMsg().getFiledesc().getFilename());
            assertEquals("pdf", announced.getRtcMsg().getFiledesc().getEncodeType());
            assertArrayEquals(plan, peer.download(announced.getSessionId()));
            // one from the system's picker is sent as the copy in the app's own file folder
            byte[] notes = bytes(1_000, 5);
            openExtendMenu(chat, "文件");
            AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "系统文件");
            ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
            shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(write(outside, "notes.txt", notes))));
            AppDriver.idle(0);
            MessageBean picked = waitForLast(chat, MessageType.FILE_SEND, SendStatus.DELIVERED);
            assertEquals(FileManager.getInstance().getFileDir() + File.separator + "notes.txt",
                    new Gson().fromJson(picked.getContent(), FileBean.class).getFilePath());
            assertArrayEquals(notes, peer.download(peer.nextMessageFrom(ME).getSessionId()));
            chooseFile(chat, write(outside, "empty.txt", new byte[0]));
            waitForLast(chat, MessageType.FILE_SEND, SendStatus.DELIVERED);
            announced = peer.nextMessageFrom(ME);
            assertEquals(0, announced.getRtcMsg().getTotalsize());
            assertEquals(0, peer.download(announced.getSessionId()).length);

            // voice, recorded while the talk button is held
            chat.findViewById(R.id.btn_set_mode_voice).performClick();
            View talk = chat.findViewById(R.id.btn_press_to_speak);
            touch(talk, MotionEvent.ACTION_DOWN);
            Thread.sleep(1600);
            touch(talk, MotionEvent.ACTION_UP);
            MessageBean voice = waitForLast(chat, MessageType.VOICE_SEND, SendStatus.DELIVERED);
            byte[] recorded = Files.readAllBytes(new File(new Gson().fromJson(voice.getContent(), FileBean.class).getFilePath()).toPath());
            assertTrue(recorded.length > 0);
            assertArrayEquals(recorded, peerInline(peer));

            // from the peer: a picture and a voice arrive whole; the picture opens in the preview
            peer.sendMedia("j18-pic", ME, RtcMsgType.Picture, "cat", "jpg", picture, 0, null, toMe);
            MessageBean cat = waitForMessage(chat, "j18-pic", m -> true);
            assertArrayEquals(picture, contentFile(cat));
            tapBubble(chat, "j18-pic");
            assertPreviewOpened(chat);
            byte[] voiceBytes = bytes(20_000, 4);
            peer.sendMedia("j18-voice", ME, RtcMsgType.Voice, "hi", "mp3", voiceBytes, 3, null, toMe);
            assertArrayEquals(voiceBytes, contentFile(waitForMessage(chat, "j18-voice", m -> true)));

            // a file and a video: not downloaded until tapped; then whole on disk
            byte[] report = bytes(270_000, 5);
            peer.sendMedia("j18-file", ME, RtcMsgType.File, "report", "pdf", report, 0, null, toMe);
            waitForMessage(chat, "j18-file", m -> m.getReceiveStatus() == ReceiveStatus.Received);
            assertTrue(AppDriver.texts(row(chat, "j18-file")).contains("未下载"));
            tapBubble(chat, "j18-file");
            MessageBean file = waitForMessage(chat, "j18-file", m -> m.getReceiveStatus() == ReceiveStatus.Downloaded);
            assertEquals(100, file.getProgress());
            assertTrue(AppDriver.texts(row(chat, "j18-file")).contains("已下载"));
            assertArrayEquals(report, contentFile(file));

            byte[] clip = bytes(140_000, 6);
            peer.sendMedia("j18-video", ME, RtcMsgType.Video, "clip", "mp4", clip, 5, new byte[]{1, 2, 3}, toMe);
            waitForMessage(chat, "j18-video", m -> m.getReceiveStatus() == ReceiveStatus.Received);
            tapBubble(chat, "j18-video");
            MessageBean clipMessage = waitForMessage(chat, "j18-video", m -> m.getReceiveStatus() == ReceiveStatus.Downloaded);
            assertArrayEquals(clip, contentFile(clipMessage));
            tapBubble(chat, "j18-video");
            assertPreviewOpened(chat);

            peer.sendMedia("j18-empty", ME, RtcMsgType.File, "blank", "txt", new byte[0], 0, null, toMe);
            waitForMessage(chat, "j18-empty", m -> m.getReceiveStatus() == ReceiveStatus.Received);
            tapBubble(chat, "j18-empty");
            assertEquals(0, contentFile(waitForMessage(chat, "j18-empty", m -> m.getReceiveStatus() == ReceiveStatus.Downloaded)).length);
        }
    }

    private static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    private static File write(File dir, String name, byte[] data) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), data);
        return file;
    }

    /** Taps 图片 in the extend menu and hands the file in as PictureSelector hands back the user's choice. */
    private static void pick(Activity chat, File file, String mimeType, long durationMs) {
        // PictureSelector takes taps less than 800 ms apart for one
        AppDriver.idle(1000);
        openExtendMenu(chat, "图片");
        LocalMedia media = LocalMedia.create();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setFileName(file.getName());
        media.setMimeType(mimeType);
        media.setSize(file.length());
        media.setDuration(durationMs);
        ArrayList<LocalMedia> result = new ArrayList<>(Collections.singletonList(media));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        AppDriver.idle(0);
    }

    /** Taps 文件, then 聊天文件 in the sheet; the file explorer opened for a result returns the file as its "result". */
    private static void chooseFile(Activity chat, File file) {
        openExtendMenu(chat, "文件");
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "聊天文件");
        ShadowActivity shadow = shadowOf(chat);
        ShadowActivity.IntentForResult explorer = shadow.getNextStartedActivityForResult();
        assertEquals("com.elletra.akbox.activity.FileExplorerActivity", explorer.intent.getComponent().getClassName());
        shadow.receiveResult(explorer.intent, 1000, new Intent().putExtra("result", file.getPath()));
        AppDriver.idle(0);
    }

    private static void openExtendMenu(Activity chat, String item) {
        if (AppDriver.find(chat.findViewById(R.id.input_menu), item) == null) {
            chat.findViewById(R.id.btn_more).performClick();
            AppDriver.idle(50);
        }
        View label = AppDriver.find(chat.findViewById(R.id.input_menu), item);
        assertNotNull("no " + item + " in the extend menu", label);
        // the menu entry is the label's item view, which takes the tap
        View entry = label;
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        AppDriver.idle(0);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        AppDriver.idle(0);
    }

    /** The chat's newest message of this type, once it has the status (as the chat screen lists it). */
    private static MessageBean waitForLast(Activity chat, MessageType type, SendStatus status) {
        MessageBean[] found = new MessageBean[1];
        ChatJourneys.waitFor(() -> {
            List<MessageBean> shown = shownMessages(chat);
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).getType() == type) {
                    found[0] = shown.get(i);
                    return shown.get(i).getSendStatus() == status;
                }
            }
            return false;
        }, 30000, chat);
        View row = row(chat, found[0].getId());
        assertFalse(ChatJourneys.shown(row, R.id.msg_status));
        return found[0];
    }

    private static MessageBean waitForMessage(Activity chat, String id, java.util.function.Predicate<MessageBean> condition) {
        MessageBean[] found = new MessageBean[1];
        ChatJourneys.waitFor(() -> {
            for (MessageBean message : shownMessages(chat)) {
                if (message.getId().equals(id) && condition.test(message)) {
                    found[0] = message;
                    return true;
                }
            }
            return false;
        }, 30000, chat);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static List<MessageBean> shownMessages(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_list);
        return new ArrayList<>(((com.chad.library.adapter.base.BaseQuickAdapter<MessageBean, ?>) list.getAdapter()).getData());
    }

    private static View row(Activity chat, String id) {
        RecyclerView list = chat.findViewById(R.id.rv_list);
        List<MessageBean> shown = shownMessages(chat);
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getId().equals(id)) {
                list.scrollToPosition(i);
                AppDriver.idle(50);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                assertNotNull("row of " + id + " not laid out", holder);
                return holder.itemView;
            }
        }
        throw new AssertionError("no message " + id);
    }

    private static void tapBubble(Activity chat, String id) {
        row(chat, id).findViewById(R.id.bubble).performClick();
        AppDriver.idle(0);
    }

    private static void assertPreviewOpened(Activity chat) {
        Intent started = shadowOf(AppDriver.app()).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(chat).getNextStartedActivity();
        }
        assertNotNull("no preview opened", started);
        assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().startsWith("com.luck.picture.lib"));
    }

    /** The bytes of the file a message's content points at. */
    private static byte[] contentFile(MessageBean message) throws Exception {
        return Files.readAllBytes(new File(new Gson().fromJson(message.getContent(), FileBean.class).getFilePath()).toPath());
    }

    /** The plain bytes of the inline fragments (picture, voice) the peer gets from the app next. */
    private static byte[] peerInline(ChatPeer peer) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            PqBoxHeader frame = peer.nextMessageFrom(ME);
            if (frame.getRtcMsg().getFmark() != PqRtcMsg.MarkType.First) {
                out.write(peer.decrypt(frame));
            }
            if (frame.getRtcMsg().getFmark() == PqRtcMsg.MarkType.End) {
                return out.toByteArray();
            }
        }
    }
}
