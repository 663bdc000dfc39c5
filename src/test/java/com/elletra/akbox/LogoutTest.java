/*
 * Checks the main screen's exit paths after registering and logging in against a box process. Two
 * back presses first toast and then raise the logout confirmation, which is cancelled; the
 * drawer's exit row raises the same confirmation, and confirming shows a progress dialog until the
 * process is killed and the activity finishes.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.elletra.akbox.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Log out by back twice (cancelled here) and from the drawer: the confirm dialog, then the app exits. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void backTwiceAndTheDrawerAskFirstThenTheAppExits() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXOUT1")) {
            MainActivity main = Journeys.registerAndLogIn(box, "13800000001", "secret1");

            // The first back only toasts; the second, with no time advanced, raises the
            // confirmation.
            back(main);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            back(main);
            View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(AppDriver.texts(ask).contains("是否退出登录？"));
            AppDriver.click(ask, "取消");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(main.isFinishing());

            // Null means the exit row started no screen, only the dialog.
            assertNull(Drawer.open(main, R.id.stvExit));
            ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(AppDriver.texts(ask).contains("是否退出登录？"));
            AppDriver.click(ask, "确定");
            assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在退出请稍后..."));
            // Exit completes later, so the activity still runs while the progress dialog shows.
            assertFalse(main.isFinishing());
            // Pumps the looper until Robolectric records the kill of this process, within 5
            // seconds.
            Journeys.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()), 5000, main);
            assertTrue(main.isFinishing());
        }
    }

    /**
     * Calls onKeyDown directly, then drains the looper so the toast or dialog it posts appears.
     */
    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.idle(0);
    }
}
