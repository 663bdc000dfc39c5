package com.elletra.akbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.elletra.akbox.activity.ChatActivity;
import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.activity.MemberChooseActivity;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A long press on a received text opens its menu; 复制 puts the text on the clipboard; 转发
 * opens the member chooser (MemberChooseActivity), where one of the two other members is checked
 * and 确认 returns it as "contactList"; the text then goes, encrypted for that member only, to it
 * (a second ChatPeer), and a conversation with it is listed. Both peers are ChatPeers registered before the app's
 * account, so the app's member list holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyForwardTest {

    private static final String THIRD = "13800000003";

    @Test
    public void textIsCopiedAndForwardedToTheChosenMember() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXJ20");
             ChatPeer peer = ChatPeer.registerAndLogIn(box, ChatJourneys.PEER, "");
             ChatPeer third = ChatPeer.registerAndLogIn(box, THIRD, peer.inviteCode(THIRD))) {
            MainActivity main = ChatJourneys.logInAfterPeer(box, peer);
            Map<String, String> toMe = Collections.singletonMap(ChatJourneys.ME, peer.certificates().get(ChatJourneys.ME));
            String text = "会议改到下午三点";
            peer.sendText("j20-1", ChatJourneys.ME, false, text, toMe);
            ChatJourneys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), text) != null, 20000, main);
            ChatActivity chat = ChatJourneys.openConversation(main, text);

            menu(chat, text, "复制");
            ClipboardManager clipboard = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("已复制", ShadowToast.getTextOfLatestToast());

            menu(chat, text, "转发");
            ShadowActivity shadow = shadowOf(chat);
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(MemberChooseActivity.class.getName(), started.intent.getComponent().getClassName());
            Activity chooser = AppDriver.start(started.intent);
            AppDriver.idle(100);
            RecyclerView members = chooser.findViewById(R.id.rvList);
            assertEquals(AppDriver.texts(members).toString(), 2, members.getChildCount());
            row(members, THIRD).performClick();
            AppDriver.click(chooser.getWindow().getDecorView(), "确认");
            assertTrue(chooser.isFinishing());
            shadow.receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
            AppDriver.idle(0);

            PqBoxHeader forwarded = third.nextMessageFrom(ChatJourneys.ME);
            assertEquals(THIRD, forwarded.getReceiverUuid());
            assertEquals(THIRD, forwarded.getRtcMsg().getSecparameterset().getSkInfo(0).getUserId());
            assertEquals(1, forwarded.getRtcMsg().getSecparameterset().getSkInfoCount());
            assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), third.decrypt(forwarded));
            AppDriver.idle(100);
            List<List<String>> rows = ChatJourneys.conversationRows(main);
            assertEquals(rows.toString(), 2, rows.size());
        }
    }

    /** Long-presses the text's row and taps the menu entry. */
    private static void menu(Activity chat, String text, String entry) {
        View content = AppDriver.find(chat.findViewById(R.id.rv_list), text);
        content.performLongClick();
        AppDriver.idle(0);
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AppDriver.click(popup.getContentView(), entry);
        assertFalse(popup.isShowing());
    }

    /** The member list row that shows this text (the row takes the tap). */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no member " + text + " in " + AppDriver.texts(list));
    }
}
