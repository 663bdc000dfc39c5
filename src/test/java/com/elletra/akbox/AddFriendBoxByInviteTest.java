/*
 * Puts an invite text on the clipboard before the box list shows, then checks that showing the
 * list adds the friend's box with the fields taken from the link. Showing the list a second time
 * with the same clipboard must neither add nor overwrite: the renamed box keeps its name, and the
 * count stays 1.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.elletra.akbox.bean.Box;
import com.elletra.akbox.manager.BoxManager;
import com.xuexiang.xutil.security.Base64Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The invite SMS copied to the clipboard adds the friend's box when the box list shows, once. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendBoxByInviteTest {

    @Test
    public void inviteOnTheClipboardAddsTheFriendsBoxOnce() {
        // The link is the scheme followed by Base64 of host, box id and invite code joined by '&';
        // the assertions below read each field back.
        String link = "pqAnkeBox://" + Base64Utils.encode("box-host.lan&FRIEND01&k3Y9");
        ClipboardManager clipboard = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link sits inside a longer message, so it has to be found among the surrounding text.
        clipboard.setPrimaryClip(ClipData.newPlainText("sms", "您的好友邀请您加入：安可盒子，邀请码：" + link + "；邀请码有效期为30分钟"));

        Activity list = Journeys.boxList();
        AppDriver.idle(100);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Box friend = BoxManager.getInstance().getBox("FRIEND01");
        // Friend boxes are saved with type 1, unlike scanned own boxes.
        assertEquals(1, friend.getBoxType());
        assertEquals("box-host.lan", friend.getIpAddr());
        assertEquals("k3Y9", friend.getInviteCode());
        assertEquals("好友邀请:1", friend.getBoxName());
        // The new box only shows after the list is switched to the friends filter.
        AppDriver.click(list.getWindow().getDecorView(), "好友的盒子");
        List<String> shown = AppDriver.texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("好友邀请:1"));

        // renamed by the user; the link still on the clipboard when the list shows again
        friend.setBoxName("老王的盒子");
        BoxManager.getInstance().saveBox(friend);
        // Clears the earlier toast, so the check below sees only what the second showing produces.
        ShadowToast.reset();
        Journeys.boxList();
        AppDriver.idle(100);
        assertNotEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BoxManager.getInstance().getAllBoxes().size());
        assertEquals("老王的盒子", BoxManager.getInstance().getBox("FRIEND01").getBoxName());
    }
}
