package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.db.DaoManager;
import com.elletra.akbox.manager.BoxManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in to the box: the login page finds the box on the LAN (multicast, kept on loopback by the
 * test JVM's own network namespace), the box's ports are fetched over HTTPS, then the TLS signalling login
 * with the member's certificate; a wrong password is refused, the right one opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String TEL = "13800000001";
    /** The multicast group the app's LAN discovery uses (Journeys turns discovery off). */
    private static final String LAN_GROUP = AppConstant.multicastAddress;

    @Test
    public void wrongPasswordIsRefusedTheRightOneOpensTheMainScreen() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXLOG1", "--lan-port", String.valueOf(AppConstant.multicastPort))) {
            // registered; the register page's own login took it to the main screen once
            Journeys.registerAndLogIn(box, TEL, "secret1");

            // the app started again (the boxes read afresh: the register page's direct login is not kept),
            // the login page as the list opens a box with an address
            DaoManager.getInstance().getDaoSession().clear();
            Activity list = Journeys.boxList();
            AppConstant.multicastAddress = LAN_GROUP;
            AppConstant.mediaPort = 18012;
            Journeys.openBox(list, "我的盒子:1");
            assertTrue(AppDriver.texts(list.getWindow().getDecorView()).contains(TEL));
            Journeys.waitFor(() -> "127.0.0.1".equals(BoxManager.getInstance().getBox(box.boxId).getLanIpAddr()), 10000, list);
            ShadowToast.reset();
            Journeys.field(list, R.id.stvPassword, "secret9");
            list.findViewById(R.id.btnLogin).performClick();
            AppDriver.idle(0);
            Journeys.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15000, list);
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            assertEquals(box.signalPort, AppConstant.mediaPort);
            assertNull(AppDriver.next());

            Journeys.field(list, R.id.stvPassword, "secret1");
            list.findViewById(R.id.btnLogin).performClick();
            AppDriver.idle(0);
            Journeys.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 15000, list);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertTrue(AppDriver.next() instanceof MainActivity);
            assertTrue(list.isFinishing());
            assertEquals(box.boxId, BoxManager.getInstance().getCurrentBox().getBoxId());
            assertEquals(TEL, BoxManager.getInstance().getCurrentBox().getLastLoginAccount());
        }
    }
}
