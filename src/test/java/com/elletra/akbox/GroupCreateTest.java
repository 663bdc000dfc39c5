package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.bean.Group;
import com.elletra.akbox.manager.GroupManager;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Members chosen on the chooser page, the group named (an empty name is refused by the box
 * and said so), the group created with us in it, shown in the conversation list and told to the
 * chosen member (a ChatPeer).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {

    @Test
    public void chosenMembersNamedGroupIsCreatedAndShown() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXJ14"); ChatPeer peer = MainJourneys.owner(box, "老王")) {
            MainActivity main = ChatJourneys.logInAfterPeer(box, peer);
            AppDriver.click(MainJourneys.nicknamePrompt(main), "取消");

            View dialog = MainJourneys.chooseMembers(main, "老王");
            AppDriver.click(dialog, "确定");
            Journeys.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                    && ShadowToast.getTextOfLatestToast().startsWith("创建失败"), 10000, main);
            assertEquals("创建失败：群组名称不能为空", ShadowToast.getTextOfLatestToast());
            AppDriver.idle(0);
            // the refused reply also ends the wait: no spinner is left over the screen
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            dialog = MainJourneys.chooseMembers(main, "老王");
            MainJourneys.find(dialog, EditText.class).setText("周末聚会");
            AppDriver.click(dialog, "确定");
            Journeys.waitFor(() -> "创建群组成功".equals(ShadowToast.getTextOfLatestToast()), 10000, main);
            Journeys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), "周末聚会") != null, 10000, main);

            PqBoxHeader told = peer.next(TYPE.Group_Change_Notification, h -> h.getNotification().getGroupChange().getIsAddGroup());
            Group group = GroupManager.getInstance().getGroup(told.getNotification().getGroupChange().getGroupUuid());
            assertEquals("周末聚会", group.getName());
            assertEquals(MainJourneys.ME, group.getOwner());
            assertTrue(group.getMemberList().containsAll(List.of(MainJourneys.ME, MainJourneys.PEER)));
        }
    }
}
