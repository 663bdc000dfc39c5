package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.elletra.akbox.activity.ChatActivity;
import com.elletra.akbox.activity.MainActivity;
import com.elletra.libchat.manager.ChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/**
 * The conversation list, from the launcher, logged in against the box replacement. The other
 * member is a ChatPeer (registered on the box first, online, sending encrypted texts as the app
 * does). Its two texts make one conversation that shows the last text, a time and the unread count
 * 2; opening the chat shows them and clears the count; a long press and 确定 delete the
 * conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @Test
    public void listShowsLastMessageTimeAndUnreadCountOpeningClearsItDeletingRemovesIt() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXJ16");
             ChatPeer peer = ChatPeer.registerAndLogIn(box, ChatJourneys.PEER, "")) {
            MainActivity main = ChatJourneys.logInAfterPeer(box, peer);
            Map<String, String> toMe = Collections.singletonMap(ChatJourneys.ME, peer.certificates().get(ChatJourneys.ME));

            peer.sendText("j16-1", ChatJourneys.ME, false, "早上好", toMe);
            peer.sendText("j16-2", ChatJourneys.ME, false, "今天十点开会", toMe);
            ChatJourneys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), "今天十点开会") != null
                    && "2".contentEquals(((TextView) ChatJourneys.conversationRow(main, "今天十点开会")
                    .findViewById(R.id.unread_msg_number)).getText()), 20000, main);
            View row = ChatJourneys.conversationRow(main, "今天十点开会");
            assertEquals(1, ChatJourneys.conversationRows(main).size());
            assertTrue(ChatJourneys.shown(row, R.id.unread_msg_number));
            String time = ((TextView) row.findViewById(R.id.time)).getText().toString();
            assertTrue("time shown: " + time, time.matches(".*\\d{1,2}:\\d{2}.*"));

            ChatActivity chat = ChatJourneys.openConversation(main, "今天十点开会");
            ChatJourneys.waitFor(() -> ChatJourneys.messageRows(chat).size() == 2, 5000, chat);
            ChatJourneys.messageRow(chat, "早上好");
            ChatJourneys.messageRow(chat, "今天十点开会");
            chat.finish();
            AppDriver.idle(100);
            assertFalse(ChatJourneys.shown(ChatJourneys.conversationRow(main, "今天十点开会"), R.id.unread_msg_number));

            ChatJourneys.conversationRow(main, "今天十点开会").performLongClick();
            AppDriver.idle(0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            AppDriver.click(dialog.getWindow().getDecorView(), "确定");
            AppDriver.idle(100);
            assertNull(AppDriver.find(main.findViewById(R.id.rvList), "今天十点开会"));
            assertTrue(ChatManager.getInstance().getVisibleConversations().isEmpty());
        }
    }
}
