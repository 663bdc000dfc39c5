package com.elletra.akbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.elletra.akbox.activity.MainActivity;

/** The main screen's drawer, as a user opens it and taps one of its rows. */
final class Drawer {

    private Drawer() {
    }

    /** Opens the drawer and taps the row; returns the activity the app opened for it, or null. */
    static Activity open(MainActivity main, int row) {
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
            // screens asked for before (permission requests) are not followed
        }
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        AppDriver.idle(0);
        main.findViewById(row).performClick();
        AppDriver.idle(0);
        Activity page = AppDriver.next();
        AppDriver.idle(100);
        return page;
    }
}
