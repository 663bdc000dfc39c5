package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.KeyEvent;


import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.manager.UserManager;
import com.elletra.libsignal.event.MemberStatusNotificationEvent;
import com.elletra.libsignal.proto.NotificationOuterClass;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the main screen that a box run does not easily provoke: replies and notifications the
 * screen must take without failing (a member list lacking the logged-in user, a failed reply,
 * notifications about unknown members or groups), and keys other than back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenEventsTest {

    private static final String ME = "13800000001";
    private static final String FRIEND = "13800000002";

    public static class Failures {
        final List<Throwable> seen = new ArrayList<>();

        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            seen.add(event.throwable);
        }
    }

    @Test
    public void takesTheBoxRepliesAndNotificationsAsTheScreenNeedsThem() {
        MainActivity main = LoggedInMain.open(ME);
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);

        // a member list without the logged-in user: members kept, no prompt
        LoggedInMain.memberList(200, LoggedInMain.member(FRIEND, "老王", 0));
        assertEquals("老王", UserManager.getInstance().getUserByTel(FRIEND).getAlias());
        // a failed reply (empty list) leaves the known members
        LoggedInMain.memberList(500);
        assertNotNull(UserManager.getInstance().getUserByTel(FRIEND));
        // notifications about a member and a group not known here
        MemberStatusNotificationEvent status = new MemberStatusNotificationEvent();
        status.uuid = "13900000009";
        status.status = 1;
        LoggedInMain.post(status);
        LoggedInMain.post(NotificationOuterClass.GroupInfoChangeNotification.newBuilder()
                .setGroupUuid("g-unknown").setGroupName("新群名").build());
        assertEquals(new ArrayList<Throwable>(), failures.seen);
        status.uuid = FRIEND;
        LoggedInMain.post(status);
        assertEquals(1, UserManager.getInstance().getUserByTel(FRIEND).getStatus());

        // keys other than back keep their default handling
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        assertEquals(new ArrayList<Throwable>(), failures.seen);
    }
}
