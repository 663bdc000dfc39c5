/*
 * Drives one logged-in app against a started box: the owner peer invites a third member, who
 * renames itself, and then makes a group with us. The test then walks the members page, its
 * search, one member's info page, the way back and the group list. The members Activity is shared
 * by every step. Its list and search field are looked up again after the back press because the
 * list is made anew.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elletra.akbox.activity.ChatActivity;
import com.elletra.akbox.activity.MainActivity;
import com.elletra.libsignal.SignalMsgUtils;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The box's members by the letter of their names, with the letter bar and a search; a
 * member's info (nickname, tel, SIP account, owner or member), the search kept on the way back;
 * the list of our groups, a group opening its chat. The other members are ChatPeers. A tall
 * screen, so that every member's row is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MembersTest {

    private static final String THIRD = "13800000003";

    @Test
    public void membersByLetterSearchMemberInfoAndGroupList() throws Exception {
        // Try-with-resources closes the peer and then the box, in reverse order, even when an
        // assertion fails.
        try (BoxProcess box = BoxProcess.start("BOXJ12"); ChatPeer peer = MainJourneys.owner(box, "老王")) {
            MainActivity main = ChatJourneys.logInAfterPeer(box, peer);
            AppDriver.click(MainJourneys.nicknamePrompt(main), "取消");
            // The third member joins with an invite code that the owner peer made. Only its
            // connection closes at the end of the block; the name it set stays on the box.
            try (ChatPeer third = ChatPeer.registerAndLogIn(box, THIRD, peer.inviteCode(THIRD))) {
                third.send(SignalMsgUtils.buildUserInfoChangeRequest(THIRD, "张三"));
                // Any response is accepted here, since the wait only orders the rename before the
                // members page loads.
                third.next(TYPE.User_Info_Change_Response, h -> true);
            }
            peer.createGroup("周末聚会", MainJourneys.ME);
            Journeys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), "周末聚会") != null, 20000, main);

            Activity members = MainJourneys.header(main, "成员");
            View page = members.getWindow().getDecorView();
            RecyclerView list = members.findViewById(R.id.rvList);
            // Three rows: ours, still "default" because the prompt was cancelled, then 老王 and 张三.
            Journeys.waitFor(() -> list.getChildCount() == 3, 10000, members);
            // By letter: "default" (d), 老王 (lao) and 张三 (zhang) give d < l < z.
            assertEquals(List.of("default", "老王", "张三"), names(list));
            assertTrue(members.findViewById(R.id.sideBar).isShown());
            EditText search = members.findViewById(R.id.customEditText);
            search.setText("王");
            // "王" matches only 老王, so a single row is left.
            Journeys.waitFor(() -> list.getChildCount() == 1, 5000, members);
            assertEquals(List.of("老王"), names(list));

            MainJourneys.row(list, "老王").performClick();
            AppDriver.idle(0);
            AppDriver.idle(100);
            List<String> shown = AppDriver.texts(page);
            // containsAll ignores order and any extra texts, and the message lists every text on
            // the page when it fails.
            assertTrue(shown.toString(), shown.containsAll(List.of("老王", MainJourneys.PEER, "1001", "盒主", "发消息")));
            members.onBackPressed();
            AppDriver.idle(100);
            // the list is made again on the way back: the search still typed filters the members it gets
            RecyclerView again = members.findViewById(R.id.rvList);
            // The field is fetched again along with the rebuilt list, and it must still hold the
            // typed "王".
            EditText kept = members.findViewById(R.id.customEditText);
            Journeys.waitFor(() -> again.getChildCount() == 1, 5000, members);
            assertEquals("王", kept.getText().toString());
            assertEquals(List.of("老王"), names(again));
            kept.setText("");
            // An emptied search brings back all three members.
            Journeys.waitFor(() -> again.getChildCount() == 3, 5000, members);

            members.findViewById(R.id.llGroup).performClick();
            AppDriver.idle(0);
            Activity groups = AppDriver.next();
            AppDriver.idle(100);
            MainJourneys.row(groups.getWindow().getDecorView(), "周末聚会").performClick();
            AppDriver.idle(0);
            Activity chat = AppDriver.next();
            assertTrue(chat instanceof ChatActivity);
            assertTrue(AppDriver.texts(chat.getWindow().getDecorView()).contains("周末聚会"));
        }
    }

    /**
     * Reads tvName from each row that is laid out, in child order. Rows that are not laid out are
     * missing, which is why the screen is tall.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }
}
