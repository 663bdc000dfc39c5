package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.elletra.akbox.activity.BoxConfigActivity;
import com.elletra.akbox.activity.CustomCaptureActivity;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.manager.BoxManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** J4: add the own box by scanning its QR code; other codes are refused, a known id is kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddBoxByScanTest {

    @Test
    public void scannedBoxIsSavedAndOpensItsConfigOtherCodesAndKnownIdsAreRefused() throws Exception {
        Activity list = Journeys.boxList();

        scan(list, "elletra-ankeBoxId:BOX7F3A");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("BOX7F3A"));
        AppDriver.click(dialog.getWindow().getDecorView(), "添加盒子");
        Journeys.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 5000, list);
        Box saved = BoxManager.getInstance().getBox("BOX7F3A");
        assertEquals(0, saved.getBoxType());
        assertEquals("我的盒子:1", saved.getBoxName());
        Activity config = AppDriver.next();
        assertTrue(config instanceof BoxConfigActivity);
        assertEquals("BOX7F3A", ((Box) config.getIntent().getParcelableExtra("box")).getBoxId());

        // a code that is not a box: no offer to add, nothing saved
        Dialog before = ShadowDialog.getLatestDialog();
        scan(list, "https://example.com/not-a-box");
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(1, BoxManager.getInstance().getAllBoxes().size());

        // the same box again: its saved address stays
        saved.setIpAddr("box.lan");
        BoxManager.getInstance().saveBox(saved);
        scan(list, "elletra-ankeBoxId:BOX7F3A");
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加盒子");
        AppDriver.idle(500);
        assertEquals("盒子已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("box.lan", BoxManager.getInstance().getBox("BOX7F3A").getIpAddr());
        assertEquals(1, BoxManager.getInstance().getAllBoxes().size());
        assertNull(AppDriver.next());
    }

    /** Menu "添加盒子", the camera sees a QR code with the text, the capture screen's result goes back to the list. */
    private static void scan(Activity list, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", new File(AppDriver.app().getCacheDir(), CustomCaptureActivity.CAMERA_FRAME));

        list.findViewById(R.id.ivMore).performClick();
        ListView menu = (ListView) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        AppDriver.idle(0);
        Intent request = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertNotNull(request);
        Activity capture = AppDriver.start(request);
        assertTrue(capture.isFinishing());
        shadowOf(list).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppDriver.idle(0);
    }
}
