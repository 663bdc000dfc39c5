package com.elletra.akbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.view.inputmethod.EditorInfo;

import com.elletra.akbox.activity.ChatActivity;
import com.elletra.akbox.activity.MainActivity;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Text one to one and in a group, both ways, from the launcher, logged in against the box
 * replacement. The other member is a ChatPeer (registered first, online; it decrypts with its own
 * private key what the app encrypted for it, and encrypts for the app's certificate). A sent text
 * is delivered once the box acks it; it reaches the peer only as ciphertext that
 * the peer's key opens. With the box stopped a text shows sending, then failed; after the box is back, tapping
 * the failed mark resends it and it is delivered.
 */
@RunWith(RobolectricTestRunner.class)
public class TextChatTest {

    private static final String ME = ChatJourneys.ME;

    @Test
    public void textsBothWaysOneToOneAndInGroupEncryptedWithSendingDeliveredFailedAndResend() throws Exception {
        BoxProcess box = BoxProcess.start("BOXJ17");
        ChatPeer peer = ChatPeer.registerAndLogIn(box, ChatJourneys.PEER, "");
        try {
            MainActivity main = ChatJourneys.logInAfterPeer(box, peer);
            Map<String, String> certs = peer.certificates();
            Map<String, String> toMe = Collections.singletonMap(ME, certs.get(ME));

            // one to one: the peer writes, the app answers
            peer.sendText("j17-1", ME, false, "你好，在吗", toMe);
            ChatJourneys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), "你好，在吗") != null, 20000, main);
            ChatActivity chat = ChatJourneys.openConversation(main, "你好，在吗");
            ChatJourneys.messageRow(chat, "你好，在吗");
            ChatJourneys.sendText(chat, "在的");
            ChatJourneys.waitFor(() -> !ChatJourneys.shown(ChatJourneys.messageRow(chat, "在的"), R.id.progress_bar), 10000, chat);
            assertFalse(ChatJourneys.shown(ChatJourneys.messageRow(chat, "在的"), R.id.msg_status));
            assertEncryptedText(peer, peer.nextMessageFrom(ME), "在的", false, ChatJourneys.PEER);
            chat.finish();
            AppDriver.idle(100);

            // a group of the two: the peer writes to it, the app answers in it
            String group = peer.createGroup("周末聚会", ME);
            ChatJourneys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), "周末聚会") != null, 20000, main);
            peer.sendText("j17-2", group, true, "周六去爬山", toMe);
            ChatJourneys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), "周六去爬山") != null, 20000, main);
            ChatActivity groupChat = ChatJourneys.openConversation(main, "周六去爬山");
            ChatJourneys.messageRow(groupChat, "周六去爬山");
            // this one with the keyboard's send key
            android.widget.EditText field = groupChat.findViewById(R.id.et_sendmessage);
            field.setText("好，我带水");
            field.onEditorAction(EditorInfo.IME_ACTION_SEND);
            AppDriver.idle(0);
            ChatJourneys.waitFor(() -> !ChatJourneys.shown(ChatJourneys.messageRow(groupChat, "好，我带水"), R.id.progress_bar), 10000, groupChat);
            assertEncryptedText(peer, peer.nextMessageFrom(ME), "好，我带水", true, group);

            // the box stops: the text fails; the box is back: the resend is delivered
            int httpPort = box.httpPort;
            int signalPort = box.signalPort;
            String data = box.dataDir.toString();
            peer.close();
            box.close();
            ChatJourneys.sendText(groupChat, "还在吗");
            assertTrue("sending", ChatJourneys.shown(ChatJourneys.messageRow(groupChat, "还在吗"), R.id.progress_bar));
            ChatJourneys.waitFor(() -> ChatJourneys.shown(ChatJourneys.messageRow(groupChat, "还在吗"), R.id.msg_status), 30000, groupChat);
            assertFalse(ChatJourneys.shown(ChatJourneys.messageRow(groupChat, "还在吗"), R.id.progress_bar));

            box = BoxProcess.start("BOXJ17", "--data", data, "--http-port", String.valueOf(httpPort),
                    "--signal-port", String.valueOf(signalPort));
            peer.connect();
            ChatJourneys.messageRow(groupChat, "还在吗").findViewById(R.id.msg_status).performClick();
            AppDriver.idle(0);
            ChatJourneys.waitFor(() -> !ChatJourneys.shown(ChatJourneys.messageRow(groupChat, "还在吗"), R.id.progress_bar), 30000, groupChat);
            assertFalse(ChatJourneys.shown(ChatJourneys.messageRow(groupChat, "还在吗"), R.id.msg_status));
            assertEncryptedText(peer, peer.nextMessageFrom(ME), "还在吗", true, group);
        } finally {
            peer.close();
            box.close();
        }
    }

    /** The frame carries the text only encrypted; the peer's own key opens it, and the log shows neither key nor IV. */
    private static void assertEncryptedText(ChatPeer peer, PqBoxHeader frame, String text, boolean group, String receiver) {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        assertEquals(group, frame.getRtcMsg().getIsgroupmsg());
        assertEquals(receiver, frame.getReceiverUuid());
        assertFalse(new String(frame.getRtcMsg().getPayload().getData().toByteArray(), StandardCharsets.ISO_8859_1)
                .contains(new String(plain, StandardCharsets.ISO_8859_1)));
        assertArrayEquals(plain, peer.decrypt(frame));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String secret : peer.lastSecrets) {
                assertFalse(item.msg, item.msg.contains(secret));
            }
        }
    }
}
