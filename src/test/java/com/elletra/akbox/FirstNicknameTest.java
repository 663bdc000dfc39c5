/*
 * Logs in after a ChatPeer owner account exists and drives the nickname prompt: it starts filled
 * with "default", 确认 is disabled while the field is empty, and a chosen name is confirmed. The
 * name then shows in the opened drawer, and the peer reads it back from the box's member list.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.elletra.akbox.activity.MainActivity;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.ResponseOuterClass.MemberMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The first login of an account the box still calls "default" asks for a nickname; an empty
 * one cannot be confirmed; the chosen one is saved on the box (another member's list shows it) and
 * shows in the drawer. The other member is a ChatPeer.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstNicknameTest {

    @Test
    public void firstLoginAsksForANicknameRefusesEmptyAndShowsTheChosenOne() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXJ11"); ChatPeer peer = MainJourneys.owner(box, "老王")) {
            MainActivity main = ChatJourneys.logInAfterPeer(box, peer);
            View prompt = MainJourneys.nicknamePrompt(main);
            EditText input = MainJourneys.find(prompt, EditText.class);
            // The prompt starts with the name the box still holds for this account.
            assertEquals("default", input.getText().toString());
            input.setText("");
            // The check is on the button's enabled state, so an empty name is refused before
            // anything is sent.
            assertFalse(AppDriver.find(prompt, "确认").isEnabled());
            input.setText("小明");
            assertTrue(AppDriver.find(prompt, "确认").isEnabled());
            AppDriver.click(prompt, "确认");
            Journeys.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 10000, main);

            ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
            AppDriver.idle(0);
            View screen = main.getWindow().getDecorView();
            assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).containsAll(List.of("小明", MainJourneys.ME)));
            // The peer asks the box for the member list itself, so the check sees the alias the
            // box stored, not the app's local copy.
            peer.send(com.elletra.libsignal.SignalMsgUtils.buildGetMemberListRequest(MainJourneys.PEER, true, false, null));
            String alias = null;
            // Keeps the alias of the member whose tel is ME; any other member leaves the value
            // unchanged, so it stays null if ME is absent.
            for (MemberMsg member : peer.next(TYPE.Get_Member_List_Response, h -> true).getResponse().getGetMemberlist().getMemberMsgsList()) {
                alias = member.getTel().equals(MainJourneys.ME) ? member.getAlias() : alias;
            }
            assertEquals("小明", alias);
        }
    }
}
