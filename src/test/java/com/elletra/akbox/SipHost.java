package com.elletra.akbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import net.gotev.sipservice.SipService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

/**
 * Runs the app's SIP service as the Android host does (Robolectric only records startService): the
 * service is created on the first start asked for, each later start is delivered to it, and it is
 * listed as running for ActivityManager, which the app's watchdog asks.
 */
final class SipHost {

    private static ServiceController<SipService> service;
    private static int startId;

    private SipHost() {
    }

    /** Delivers the service starts the app asked for since the last call. */
    static synchronized void run() {
        Intent intent;
        while ((intent = shadowOf(AppDriver.app()).getNextStartedService()) != null) {
            if (!SipService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(SipService.class, intent).create();
                ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                running.service = new ComponentName(AppDriver.app(), SipService.class);
                shadowOf((ActivityManager) AppDriver.app().getSystemService(Context.ACTIVITY_SERVICE))
                        .setServices(Collections.singletonList(running));
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }
}
