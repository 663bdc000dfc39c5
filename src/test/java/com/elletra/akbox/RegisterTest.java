package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.elletra.akbox.activity.BoxRegisterActivity;
import com.elletra.akbox.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Registering on the box in two steps (phone and invite code, then the password twice):
 * short or unequal passwords and a wrong invite code are refused; the right ones store the private
 * key and the member's, box and CA certificates; a second box, scanned later, stores its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {

    private static final String FIRST = "13800000001";
    private static final String SECOND = "13800000002";

    @Test
    public void passwordsAndInviteCodeAreCheckedThenKeyAndCertificatesAreStored() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXREG1")) {
            Journeys.saveOwnBox(box.boxId, "我的盒子:1");
            Activity page = Journeys.openBox(Journeys.boxList(), "我的盒子:1");
            Journeys.configure(page, "127.0.0.1", String.valueOf(box.httpPort));

            // step one: the first member of a box needs no invite code
            Journeys.field(page, R.id.stvPhone, FIRST);
            page.findViewById(R.id.btnSubmit).performClick();
            Journeys.waitFor(() -> page.findViewById(R.id.llStepTwo).getVisibility() == View.VISIBLE, 10000, page);
            assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains("步骤二：设置密码"));

            // step two: short, then unequal passwords
            password(page, "12345", "12345");
            assertEquals("密码长度不符合要求", ShadowToast.getTextOfLatestToast());
            password(page, "secret1", "secret2");
            assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
            assertNull(MMKVUtils.getUserPrivateKey(box.boxId, FIRST));
            File boxDir = new File(AppDriver.app().getFilesDir(), box.boxId);
            assertFalse(new File(boxDir, "app.pem").exists());

            password(page, "secret1", "secret1");
            Journeys.waitFor(() -> new File(boxDir, "ca.pem").exists(), 10000, page);
            assertTrue(MMKVUtils.getUserPrivateKey(box.boxId, FIRST).startsWith("-----BEGIN"));
            String app = read(new File(boxDir, "app.pem"));
            String boxCert = read(new File(boxDir, "box.pem"));
            String ca = read(new File(boxDir, "ca.pem"));
            for (String pem : new String[]{app, boxCert, ca}) {
                assertTrue(pem, pem.startsWith("-----BEGIN CERTIFICATE-----") && pem.endsWith("-----END CERTIFICATE-----"));
            }
            assertNotEquals(app, ca);
            assertNotEquals(boxCert, ca);
            assertEquals(FIRST, MMKVUtils.getUserInfo(box.boxId).getTel());

            // the login page follows and logs in; then a second member needs the invite code a member got for it
            Journeys.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 20000, page);
            Activity list = Journeys.boxList();
            Journeys.openBox(list, "我的盒子:1");
            AppDriver.click(list.getWindow().getDecorView(), "注册");
            Activity second = AppDriver.next();
            assertTrue(second instanceof BoxRegisterActivity);
            Journeys.field(second, R.id.stvPhone, SECOND);
            Journeys.field(second, R.id.stvCode, "WRONG1");
            second.findViewById(R.id.btnSubmit).performClick();
            Journeys.waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()), 10000, second);
            assertEquals(View.GONE, second.findViewById(R.id.llStepTwo).getVisibility());

            // a second box, added by its QR code: its register page works with that box's own folder
            try (BoxProcess other = BoxProcess.start("BOXREG2")) {
                Activity boxes = Journeys.boxList();
                Journeys.scan(boxes, "elletra-ankeBoxId:" + other.boxId);
                AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加盒子");
                Journeys.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 5000, boxes);
                Activity config = AppDriver.next();
                Journeys.configure(config, "127.0.0.1", String.valueOf(other.httpPort));
                Journeys.register(config, FIRST, "", "secret2");
                File otherDir = new File(AppDriver.app().getFilesDir(), other.boxId);
                Journeys.waitFor(() -> new File(otherDir, "ca.pem").exists(), 10000, config);
                assertTrue(MMKVUtils.getUserPrivateKey(other.boxId, FIRST).startsWith("-----BEGIN"));
                assertTrue(new File(otherDir, "app.pem").exists() && new File(otherDir, "box.pem").exists());
                assertNotEquals(ca, read(new File(otherDir, "ca.pem")));
                assertEquals(ca, read(new File(boxDir, "ca.pem")));
            }
        }
    }

    private static void password(Activity page, String password, String again) {
        Journeys.field(page, R.id.stvPassword, password);
        Journeys.field(page, R.id.stvPasswordAgain, again);
        page.findViewById(R.id.btnSubmit).performClick();
        AppDriver.idle(0);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
