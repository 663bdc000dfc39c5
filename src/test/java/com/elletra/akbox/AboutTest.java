/*
 * Walks the about page against a running box process: it logs in, opens the page from the drawer,
 * then checks the version label, the guide, and the update check both without and with an offered
 * update. All steps share one about activity and must run in this order, since the second update
 * check relies on the offer set just before it.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.activity.UserGuideActivity;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.javabean.AppBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The about page: the version, the guide again without moving on, the update check. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void showsTheVersionTheGuideAndWhatTheUpdateCheckReports() throws Exception {
        // try-with-resources stops the box process even when an assertion fails.
        try (BoxProcess box = BoxProcess.start("BOXABOUT1")) {
            MainActivity main = Journeys.registerAndLogIn(box, "13800000001", "secret1");
            Activity about = Drawer.open(main, R.id.stvAbout);

            String version = AppDriver.app().getPackageManager()
                    .getPackageInfo(AppDriver.app().getPackageName(), 0).versionName;
            // Guards the next comparison: an empty version name would match an empty label and
            // prove nothing.
            assertFalse("the manifest names no version", version == null || version.isEmpty());
            assertEquals(version, ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

            about.findViewById(R.id.stvWelcome).performClick();
            Activity guide = AppDriver.next();
            assertTrue(guide instanceof UserGuideActivity);
            // Skipping must finish the guide and, opened from this page, start no further
            // activity.
            AppDriver.click(guide.getWindow().getDecorView(), "跳过");
            assertTrue(guide.isFinishing());
            assertNull("the guide moves on to nothing", AppDriver.next());

            about.findViewById(R.id.stvUpdate).performClick();
            // Runs the work posted to the main looper, so the toast exists before it is read.
            AppDriver.idle(0);
            assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());

            String apk = "https://updates.example/akbox-1.1.apk";
            // From here on the update check sees an offered version, so it answers with a dialog
            // instead of the toast.
            PgyUpdateManager.setOfferedUpdate(new AppBean("1.1：修复文件预览", apk));
            about.findViewById(R.id.stvUpdate).performClick();
            AppDriver.idle(0);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(AppDriver.texts(dialog).toString(),
                    AppDriver.texts(dialog).containsAll(java.util.List.of("软件更新", "1.1：修复文件预览")));
            AppDriver.click(dialog, "确定");
            // Confirming the dialog only asks the system to view the download link; the intent is
            // taken from the application's queue of started activities.
            Intent download = shadowOf(AppDriver.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(apk, download.getDataString());
        }
    }
}
