/*
 * Scans from the box list and checks three outcomes in order within one test, so the state carries
 * over. A box code offers a dialog; adding saves the box and opens its config screen. A code that
 * is not a box opens no dialog, and scanning a known id again keeps the saved record unchanged.
 * The box count of 1 checked after each later step shows that neither step adds a record.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.elletra.akbox.activity.BoxConfigActivity;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.manager.BoxManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add the own box by scanning its QR code; other codes are refused, a known id is kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddBoxByScanTest {

    @Test
    public void scannedBoxIsSavedAndOpensItsConfigOtherCodesAndKnownIdsAreRefused() throws Exception {
        Activity list = Journeys.boxList();

        // A box code is the prefix followed directly by the box id, which the dialog must show.
        Journeys.scan(list, "elletra-ankeBoxId:BOX7F3A");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("BOX7F3A"));
        AppDriver.click(dialog.getWindow().getDecorView(), "添加盒子");
        // Waits up to 5000 ms until an activity start is pending; peek leaves it queued for
        // AppDriver.next below.
        Journeys.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 5000, list);
        Box saved = BoxManager.getInstance().getBox("BOX7F3A");
        // Own boxes are saved with type 0, and the first one gets number 1 in its name.
        assertEquals(0, saved.getBoxType());
        assertEquals("我的盒子:1", saved.getBoxName());
        Activity config = AppDriver.next();
        assertTrue(config instanceof BoxConfigActivity);
        // The config screen receives the box through the "box" parcelable extra.
        assertEquals("BOX7F3A", ((Box) config.getIntent().getParcelableExtra("box")).getBoxId());

        // a code that is not a box: no offer to add, nothing saved
        Dialog before = ShadowDialog.getLatestDialog();
        Journeys.scan(list, "https://example.com/not-a-box");
        // The same dialog object is still the latest, which proves that no new dialog appeared.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(1, BoxManager.getInstance().getAllBoxes().size());

        // the same box again: its saved address stays
        saved.setIpAddr("box.lan");
        // The changed address is saved, so a re-add that overwrote the record would show up in the
        // check below.
        BoxManager.getInstance().saveBox(saved);
        Journeys.scan(list, "elletra-ankeBoxId:BOX7F3A");
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加盒子");
        // Gives the main looper 500 ms so the toast for the duplicate can appear.
        AppDriver.idle(500);
        assertEquals("盒子已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("box.lan", BoxManager.getInstance().getBox("BOX7F3A").getIpAddr());
        assertEquals(1, BoxManager.getInstance().getAllBoxes().size());
        // A duplicate opens no config screen.
        assertNull(AppDriver.next());
    }
}
