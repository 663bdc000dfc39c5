/*
 * Launches the app twice through AppDriver and checks where each start leads. On the first run the
 * splash hands over to the guide, and clicking that text there opens the box list. On the second
 * run the splash stays until looper time passes, then goes straight to the box list.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elletra.akbox.activity.BoxListActivity;
import com.elletra.akbox.activity.SplashActivity;
import com.elletra.akbox.activity.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: splash, the guide on the first run, the box list on later runs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheGuideThenLaterRunsGoStraightToTheBoxList() {
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        // On the first run the splash is already finishing right after launch, so the guide is the
        // next activity with no idling.
        assertTrue(splash.isFinishing());

        Activity guide = AppDriver.next();
        assertTrue(guide instanceof UserGuideActivity);
        AppDriver.click(guide.getWindow().getDecorView(), "跳过");
        assertTrue(guide.isFinishing());
        assertEquals(BoxListActivity.class, AppDriver.next().getClass());

        Activity again = AppDriver.launch();
        assertNull("the splash waits before moving on", AppDriver.next());
        // Advances the main looper by 1500 ms, long enough for the splash's wait; only after that
        // has it finished and started the box list.
        AppDriver.idle(1500);
        assertTrue(again.isFinishing());
        assertEquals(BoxListActivity.class, AppDriver.next().getClass());
    }
}
