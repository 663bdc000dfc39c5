package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.elletra.akbox.bean.Box;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.akbox.utils.AppUtils;
import com.elletra.akbox.utils.SettingSPUtils;
import com.xuexiang.xutil.security.Base64Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The invite link that adding a friend's box rests on: found in the SMS text, decoded whole; a garbled one refused. */
@RunWith(RobolectricTestRunner.class)
public class InviteLinkTest {

    /** The link as MemberInviteFragment puts it into the SMS; this code's Base64 carries '/', '+' and "==". */
    private static String inviteSms(String host, String boxId, String inviteCode) {
        String link = String.format("pqAnkeBox://%s", Base64Utils.encode(String.format("%s&%s&%s", host, boxId, inviteCode)));
        assertTrue(link, link.contains("/") && link.contains("+") && link.endsWith("=="));
        return "您的好友邀请您加入：安可盒子，下载安装完app后，请及时点击邀请码进入App完成注册,邀请码：" + link
                + "；邀请码有效期为30分钟，邀请码使用一次后失效。";
    }

    @Test
    public void linkWithBase64SignsAndPaddingGivesTheWholeBox() {
        String sms = inviteSms("box-host.lan", "AKB0X7", "?aa>a");

        Box box = AppUtils.parseInviteCode(AppUtils.extractBoxUrl(sms));

        assertEquals("box-host.lan", box.getIpAddr());
        assertEquals("AKB0X7", box.getBoxId());
        assertEquals("?aa>a", box.getInviteCode());
        assertEquals(1, box.getBoxType());
    }

    @Test
    public void garbledLinkOnTheClipboardIsRefusedWithoutCrash() {
        SettingSPUtils.getInstance().setFirstOpen(false);
        SettingSPUtils.getInstance().setPrivacyAgreed(true);
        String sms = inviteSms("box-host.lan", "AKB0X7", "?aa>a");
        // Copied short: the link loses its last three characters, which no Base64 decoder accepts.
        String garbled = sms.substring(0, sms.indexOf("==") - 1);
        ClipboardManager clipboard = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("sms", garbled));

        AppDriver.launch();
        AppDriver.idle(1500);
        AppDriver.next();
        AppDriver.idle(100);

        assertEquals("非邀请码", ShadowToast.getTextOfLatestToast());
        assertTrue(BoxManager.getInstance().getAllBoxes().isEmpty());
    }
}
