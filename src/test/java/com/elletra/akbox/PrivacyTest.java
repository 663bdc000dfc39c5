package com.elletra.akbox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.elletra.akbox.activity.BoxListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The privacy consent on the first box list; only agreeing is remembered. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Test
    public void consentIsAskedUntilTheUserAgrees() {
        AppDriver.launch();
        AppDriver.click(AppDriver.next().getWindow().getDecorView(), "跳过");
        assertTrue(AppDriver.next() instanceof BoxListActivity);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        AppDriver.click(first.getWindow().getDecorView(), "不同意");
        assertFalse(first.isShowing());

        Dialog second = openBoxListAgain();
        assertTrue("refusing is not remembered", second != first && second.isShowing());
        AppDriver.click(second.getWindow().getDecorView(), "同意");
        assertFalse(second.isShowing());

        openBoxListAgain();
        assertSame("agreeing is remembered", second, ShadowDialog.getLatestDialog());
    }

    private static Dialog openBoxListAgain() {
        AppDriver.launch();
        AppDriver.idle(1500);
        Activity boxList = AppDriver.next();
        assertTrue(boxList instanceof BoxListActivity);
        return ShadowDialog.getLatestDialog();
    }
}
