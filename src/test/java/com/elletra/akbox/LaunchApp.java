package com.elletra.akbox;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Starts the app from its launcher activity under Robolectric and
 * prints each screen it opens on the way, with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() {
        Activity screen = AppDriver.launch();
        while (screen != null) {
            AppDriver.idle(2000);
            System.out.println("== " + screen.getClass().getSimpleName() + ": "
                    + AppDriver.texts(screen.getWindow().getDecorView()));
            screen = AppDriver.next();
        }
    }
}
