package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.akbox.manager.GroupManager;
import com.elletra.akbox.manager.UserManager;
import com.elletra.libsignal.SignalMsgUtils;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * After login the main screen has the box's owner (shown on the box settings page it opens),
 * the members, the groups and the media-service status; a group another member makes with us, and
 * a member joining that group, reach it as notifications and show in the conversation list. The
 * other members are ChatPeers (test-side clients on the box protocol with the app's own classes):
 * one JVM runs one app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String THIRD = "13800000003";

    @Test
    public void showsOwnerMembersGroupsMediaStatusAndNotifiedChanges() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXJ10"); ChatPeer peer = MainJourneys.owner(box, "老王")) {
            MainActivity main = ChatJourneys.logInAfterPeer(box, peer);
            View screen = main.getWindow().getDecorView();
            AppDriver.click(MainJourneys.nicknamePrompt(main), "取消");

            // the app's SIP service runs as the host runs it (SipHost); it registers with the box
            Journeys.waitFor(() -> {
                SipHost.run();
                return AppDriver.texts(screen).contains("媒体服务连接成功");
            }, 20000, main);
            assertEquals("老王", UserManager.getInstance().getUserByTel(MainJourneys.PEER).getAlias());
            assertEquals(1, UserManager.getInstance().getUserByTel(MainJourneys.PEER).getStatus());
            assertEquals(MainJourneys.PEER, BoxManager.getInstance().getBox(box.boxId).getOwnerId());
            Activity settings = MainJourneys.titleAction(main);
            assertTrue(AppDriver.texts(settings.getWindow().getDecorView()).toString(),
                    AppDriver.texts(settings.getWindow().getDecorView()).contains("老王"));
            settings.finish();
            AppDriver.idle(100);

            // another member makes a group with us; a third member joins it
            String group = peer.createGroup("周末聚会", MainJourneys.ME);
            Journeys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), "周末聚会") != null, 20000, main);
            assertEquals("周末聚会", GroupManager.getInstance().getGroup(group).getName());
            try (ChatPeer third = ChatPeer.registerAndLogIn(box, THIRD, peer.inviteCode(THIRD))) {
                peer.send(SignalMsgUtils.buildGroupMembersChangeRequest(MainJourneys.PEER, group, true,
                        Collections.singletonList(THIRD)));
                peer.next(TYPE.Group_Members_Change_Response, h -> h.getResponse().getResult() == 200);
                Journeys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), THIRD + "加入群组") != null, 20000, main);
                Journeys.waitFor(() -> GroupManager.getInstance().getGroup(group).getMemberList().contains(THIRD), 10000, main);
            }
        }
    }
}
