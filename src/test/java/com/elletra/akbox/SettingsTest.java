package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.manager.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** Settings shows the sizes of the cache folders, clears each, and clears all data before the app exits. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void clearingEmptiesWhatEachRowNamesAndClearingAllDataExits() throws IOException {
        try (BoxProcess box = BoxProcess.start("BOXSET1")) {
            MainActivity main = Journeys.registerAndLogIn(box, "13800000001", "secret1");
            File chatPicture = write(new File(FileManager.getInstance().getImageDir(), "p.jpg"), 3000);
            File transfer = write(new File(FileManager.getInstance().getUpDownFolderPath(), "t.bin"), 5000);

            Activity settings = Drawer.open(main, R.id.stvSetting);
            // 3000 + 5000 bytes in the cache row, the 3000 of the chat folder in the chat row
            assertEquals("7.81KB", rightText(settings, R.id.stvCache));
            assertEquals("2.93KB", rightText(settings, R.id.stvChatCache));

            confirm(settings, R.id.stvChatCache);
            assertFalse(chatPicture.exists());
            assertTrue(transfer.exists());
            assertEquals("4.88KB", rightText(settings, R.id.stvCache));
            assertEquals("0B", rightText(settings, R.id.stvChatCache));

            confirm(settings, R.id.stvCache);
            assertFalse(transfer.exists());
            assertEquals("0B", rightText(settings, R.id.stvCache));

            File data = new File(AppDriver.app().getApplicationInfo().dataDir);
            List<File> appData = List.of(AppDriver.app().getFilesDir(), AppDriver.app().getCacheDir(),
                    new File(data, "databases"), new File(data, "shared_prefs"));
            write(new File(AppDriver.app().getCacheDir(), "c.tmp"), 10);
            for (File dir : appData) {
                assertTrue(dir.toString(), dir.list().length > 0);
            }
            confirm(settings, R.id.stvLogout);
            assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
            for (File dir : appData) {
                assertEquals(dir.toString(), List.of(), List.of(dir.list()));
            }
            assertFalse(main.isFinishing());
            Journeys.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()), 5000, settings);
            assertTrue(main.isFinishing());
            assertTrue(settings.isFinishing());
        }
    }

    private static void confirm(Activity page, int row) {
        page.findViewById(row).performClick();
        AppDriver.idle(0);
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    private static String rightText(Activity page, int row) {
        List<String> texts = AppDriver.texts(page.findViewById(row));
        return texts.get(texts.size() - 1);
    }

    private static File write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
