/*
 * Saves three boxes, two own and one friend's, then launches the app as the host does and checks
 * the count, the filter and the exit on a second back press. The settings flags are set first so
 * that the launch leads on to the box list.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.elletra.akbox.bean.Box;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.akbox.utils.SettingSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The saved boxes with their count, the mine / friends filter, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class BoxListTest {

    @Test
    public void listsSavedBoxesFiltersThemAndExitsOnTheSecondBack() {
        SettingSPUtils.getInstance().setFirstOpen(false);
        SettingSPUtils.getInstance().setPrivacyAgreed(true);
        BoxManager.getInstance().saveBox(box("b1", "客厅盒子", 0));
        BoxManager.getInstance().saveBox(box("b2", "书房盒子", 0));
        BoxManager.getInstance().saveBox(box("b3", "老王的盒子", 1));

        AppDriver.launch();
        // 1500 ms lets the launch screen's delayed start of the next screen run.
        AppDriver.idle(1500);
        Activity boxList = AppDriver.next();
        View screen = boxList.getWindow().getDecorView();
        List<String> shown = AppDriver.texts(screen);
        // The count includes all three boxes, although the default view lists only the own ones.
        assertTrue(shown.toString(), shown.contains("全部盒子（3个）"));
        assertTrue(shown.containsAll(List.of("客厅盒子", "书房盒子")));
        assertFalse(shown.contains("老王的盒子"));

        AppDriver.click(screen, "好友的盒子");
        shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.contains("老王的盒子"));
        // The friends filter hides the own boxes.
        assertFalse(shown.contains("客厅盒子"));

        boxList.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back press only warns; the screen stays open.
        assertFalse(boxList.isFinishing());
        // A second press with no time advanced in between finishes the screen and kills the
        // process, which ShadowProcess records.
        boxList.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.idle(0);
        assertTrue(boxList.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Type 0 marks an own box and 1 a friend's, as the filter assertions above show.
     */
    private static Box box(String id, String name, int type) {
        Box box = new Box();
        box.setBoxId(id);
        box.setBoxName(name);
        box.setBoxType(type);
        return box;
    }
}
