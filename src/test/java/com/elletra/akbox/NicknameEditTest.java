/*
 * Registers and logs in without a peer, so the own nickname stays "default" once the prompt is
 * cancelled. It then opens the user-info page from the drawer avatar, sets the nickname through
 * the dialog, and waits for the box's confirmation toast. The result is checked in the toast
 * count, the user manager, the page and the main screen.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The own nickname edited on the user-info page opened from the drawer's avatar: once the box
 * confirms it, the page and the drawer show it, with one success message.
 */
@RunWith(RobolectricTestRunner.class)
public class NicknameEditTest {

    @Test
    public void editedNicknameShowsOnThePageAndInTheDrawer() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXJ23")) {
            MainActivity main = Journeys.registerAndLogIn(box, MainJourneys.ME, "secret1");
            AppDriver.click(MainJourneys.nicknamePrompt(main), "取消");
            Activity profile = Drawer.open(main, R.id.ivHead);
            View page = profile.getWindow().getDecorView();
            assertTrue(AppDriver.texts(page).toString(), AppDriver.texts(page).containsAll(List.of("default", MainJourneys.ME)));

            MainJourneys.tapRow(page, "昵称");
            MainJourneys.find(MainJourneys.dialog(), EditText.class).setText("小明");
            // The count is taken before confirming, so only toasts caused by this edit are
            // counted.
            int toastsBefore = ShadowToast.shownToastCount();
            AppDriver.click(MainJourneys.dialog(), "确认");
            Journeys.waitFor(() -> ShadowToast.shownToastCount() > toastsBefore, 10000, profile);
            // The extra idle gives any second toast time to appear, so the exactly-one check at
            // the next step is meaningful.
            AppDriver.idle(200);

            assertEquals(1, ShadowToast.shownToastCount() - toastsBefore);
            assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
            assertEquals("小明", UserManager.getInstance().getUserByTel(MainJourneys.ME).getAlias());
            assertTrue(AppDriver.texts(page).contains("小明"));
            // The drawer belongs to the main window's decor view, so its texts are read from
            // there.
            View screen = main.getWindow().getDecorView();
            assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).containsAll(List.of("小明", MainJourneys.ME)));
        }
    }
}
