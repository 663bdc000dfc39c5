/*
 * Walks the group info page from both sides against a ChatPeer. First the user joins a group the
 * peer creates: the page lists members and owner, offers 退出群组 but not 解散群组, and renaming and
 * quitting each reach the peer as a notification. Then the user creates a group from the main
 * screen; as owner the page offers 解散群组 instead, and disbanding removes the group locally and
 * tells the peer. Each step waits for the app's toast before reading what the peer received.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.elletra.akbox.activity.ChatActivity;
import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.manager.GroupManager;
import com.elletra.libsignal.proto.NotificationOuterClass.Notification;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The group info page, opened from the group chat: its members and owner; a member renames the
 * group and quits it; the owner disbands one; each change reaches the other member (a ChatPeer).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    @Test
    public void membersRenameQuitAndDisbandReachTheOtherMember() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXJ15"); ChatPeer peer = MainJourneys.owner(box, "老王")) {
            MainActivity main = ChatJourneys.logInAfterPeer(box, peer);
            // Dismissing the nickname prompt keeps the user's name as "default", which the member
            // list below expects.
            AppDriver.click(MainJourneys.nicknamePrompt(main), "取消");

            // a member of the peer's group: members, owner; rename, then quit
            String group = peer.createGroup("周末聚会", MainJourneys.ME);
            Journeys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), "周末聚会") != null, 20000, main);
            Activity info = groupInfo(main, "周末聚会");
            View page = info.getWindow().getDecorView();
            assertTrue(AppDriver.texts(page).toString(), AppDriver.texts(page).containsAll(List.of("老王", "default", group, "退出群组")));
            // The user is only a member here, so the disband row must be absent.
            assertNull(AppDriver.find(page, "解散群组"));

            MainJourneys.tapRow(page, "群名称");
            EditText name = MainJourneys.find(MainJourneys.dialog(), EditText.class);
            name.setText("爬山小队");
            AppDriver.click(MainJourneys.dialog(), "确认");
            Journeys.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000, info);
            assertTrue(AppDriver.texts(page).contains("爬山小队"));
            // The peer receives the rename as a Group_Info_Change_Notification carrying the new
            // name.
            Notification renamed = peer.next(TYPE.Group_Info_Change_Notification, h -> true).getNotification();
            assertEquals("爬山小队", renamed.getGroupinfoChange().getGroupName());

            MainJourneys.tapRow(page, "退出群组");
            AppDriver.click(MainJourneys.dialog(), "确定");
            Journeys.waitFor(() -> "已退出群组".equals(ShadowToast.getTextOfLatestToast()), 10000, info);
            // Quitting closes the info page and drops the group from GroupManager, so getGroup
            // returns null.
            assertTrue(info.isFinishing());
            assertNull(GroupManager.getInstance().getGroup(group));
            Notification quit = peer.next(TYPE.Group_Members_Change_Notification, h -> true).getNotification();
            // The members change names only ME, and getIsAddMember false marks it as a removal.
            assertEquals(List.of(MainJourneys.ME), quit.getGroupmemberChange().getMemberUuidList());
            assertTrue(!quit.getGroupmemberChange().getIsAddMember());

            // the owner of a group made on the main screen disbands it
            View dialog = MainJourneys.chooseMembers(main, "老王");
            MainJourneys.find(dialog, EditText.class).setText("家庭群");
            AppDriver.click(dialog, "确定");
            Journeys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), "家庭群") != null, 10000, main);
            // The group's uuid is only known from the peer's notification with getIsAddGroup true,
            // which marks a creation.
            String own = peer.next(TYPE.Group_Change_Notification, h -> h.getNotification().getGroupChange().getIsAddGroup())
                    .getNotification().getGroupChange().getGroupUuid();
            Activity ownInfo = groupInfo(main, "家庭群");
            View ownPage = ownInfo.getWindow().getDecorView();
            // As owner the user gets the disband row instead of the quit row.
            assertNull(AppDriver.find(ownPage, "退出群组"));
            MainJourneys.tapRow(ownPage, "解散群组");
            AppDriver.click(MainJourneys.dialog(), "确定");
            Journeys.waitFor(() -> "群组已解散".equals(ShadowToast.getTextOfLatestToast()), 10000, ownInfo);
            assertNull(GroupManager.getInstance().getGroup(own));
            // A Group_Change_Notification with getIsAddGroup false for the same uuid is what tells
            // the peer of the disband.
            assertEquals(own, peer.next(TYPE.Group_Change_Notification, h -> !h.getNotification().getGroupChange().getIsAddGroup())
                    .getNotification().getGroupChange().getGroupUuid());
        }
    }

    /** Opens the group's chat from the conversation list, then its info page from the chat's title bar. */
    private static Activity groupInfo(MainActivity main, String name) {
        // The info page is the activity MainJourneys.titleAction returns after acting on the
        // chat's title bar.
        ChatActivity chat = ChatJourneys.openConversation(main, name);
        return MainJourneys.titleAction(chat);
    }
}
