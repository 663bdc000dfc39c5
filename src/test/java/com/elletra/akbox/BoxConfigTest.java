package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elletra.akbox.activity.BoxConfigActivity;
import com.elletra.akbox.manager.BoxManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The new box's address and port: both are required, an address that cannot be reached is
 * refused, a reachable one is saved and the register page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxConfigTest {

    @Test
    public void addressAndPortAreCheckedThenSavedAndRegisterFollows() {
        Journeys.saveOwnBox("BOXC0NF", "我的盒子:1");
        Activity config = Journeys.openBox(Journeys.boxList(), "我的盒子:1");
        assertTrue(config instanceof BoxConfigActivity);

        Journeys.configure(config, "", "18008");
        assertEquals("IP地址为必填项", ShadowToast.getTextOfLatestToast());
        Journeys.configure(config, "127.0.0.1", "");
        assertEquals("端口为必填项", ShadowToast.getTextOfLatestToast());
        // an address that does not resolve (a malformed literal: no lookup leaves the machine)
        Journeys.configure(config, "[box]", "18008");
        assertEquals("地址不可达", ShadowToast.getTextOfLatestToast());
        assertNull(BoxManager.getInstance().getBox("BOXC0NF").getIpAddr());
        assertTrue(AppDriver.texts(config.getWindow().getDecorView()).contains("盒子配置"));

        Journeys.configure(config, "127.0.0.1", "18443");
        assertEquals("127.0.0.1", BoxManager.getInstance().getBox("BOXC0NF").getIpAddr());
        assertEquals(18443, BoxManager.getInstance().getBox("BOXC0NF").getPort());
        assertEquals(18443, AppConstant.serverPort);
        AppDriver.idle(0);
        assertTrue(AppDriver.texts(config.getWindow().getDecorView()).toString(),
                AppDriver.texts(config.getWindow().getDecorView()).contains("步骤一：验证手机号"));
    }
}
