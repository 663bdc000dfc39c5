package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elletra.akbox.activity.IncomingCallActivity;
import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.widget.RoundImageButton;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.manager.DbManager;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.proto.ResponseOuterClass;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A call from the other member reaches the logged-in user (SIP over TLS through the box):
 * the incoming call screen names the caller and the kind of call; answering connects the call
 * until the caller hangs up, declining is told to the caller (603), a call the caller gives up is
 * missed; each is recorded in the conversation with the caller (duration -1 when not connected).
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    private static final String TEL = "13800000001";
    private static final String CALLER_TEL = "13800000002";

    public static class InviteCodes {
        volatile String code;

        @Subscribe
        public void onInviteCode(ResponseOuterClass.InviteCodeResponse response) {
            code = response.getInviteCode();
        }
    }

    @Test
    public void answeredDeclinedAndMissedCalls() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXCALL2")) {
            MainActivity main = Journeys.registerAndLogIn(box, TEL, "secret1");
            until(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("媒体服务连接成功"), main);
            String own = UserManager.getInstance().getLastLoginUser().getSipAccount();

            // the other member joins with an invite code the user asked the box for
            InviteCodes codes = new InviteCodes();
            EventBus.getDefault().register(codes);
            SignalManager.getInstance().requestInviteCode(CALLER_TEL);
            until(() -> codes.code != null, main);
            try (SipPeer caller = SipPeer.join(box, CALLER_TEL, codes.code, AppConstant.sipPort)) {
                SignalManager.getInstance().sendMemberListRequest();
                until(() -> UserManager.getInstance().getUserBySipAccount(caller.sipAccount) != null, main);

                // answered video call, ended by the caller
                SipPeer.Msg invite = caller.invite(own, true);
                caller.expect("180", 10);
                Activity ringing = nextScreen(main);
                assertTrue(ringing instanceof IncomingCallActivity);
                List<String> shown = AppDriver.texts(ringing.getWindow().getDecorView());
                assertTrue(shown.toString(), shown.contains("视频对讲") && shown.contains("default"));
                tap(ringing, R.id.ribAnswer);
                SipPeer.Msg ok = caller.expect("200", 10);
                assertTrue(ok.body.contains("m=video 9 "));
                caller.ack(invite, ok);
                Thread.sleep(1200);
                caller.bye(invite, ok);
                caller.expect("200", 10);
                until(ringing::isFinishing, ringing);
                until(() -> calls().size() == 1, main);
                assertTrue(calls().get(0), calls().get(0).matches(".*\"type\":1.*\"duration\":[1-9].*"));

                // declined audio call
                invite = caller.invite(own, false);
                caller.expect("180", 10);
                ringing = nextScreen(main);
                assertTrue(AppDriver.texts(ringing.getWindow().getDecorView()).contains("语音对讲"));
                tap(ringing, R.id.ribHangUp);
                caller.ack(invite, caller.expect("603", 10));
                until(ringing::isFinishing, ringing);
                until(() -> calls().size() == 2, main);
                assertTrue(calls().get(1), calls().get(1).matches(".*\"type\":0.*\"duration\":-1.*"));

                // missed: the caller gives up while it rings
                invite = caller.invite(own, false);
                caller.expect("180", 10);
                ringing = nextScreen(main);
                caller.cancel(invite);
                caller.ack(invite, caller.expect("487", 10));
                until(ringing::isFinishing, ringing);
                until(() -> calls().size() == 3, main);
                assertTrue(calls().get(2), calls().get(2).contains("\"duration\":-1"));

                // given up just as the user answers: the answered screen still closes and records it
                invite = caller.invite(own, true);
                caller.expect("180", 10);
                ringing = nextScreen(main);
                caller.cancel(invite);
                SipPeer.Msg cancelled;
                do {
                    cancelled = caller.next(10);
                } while (cancelled != null && cancelled.status() != 487);
                tap(ringing, R.id.ribAnswer);
                caller.ack(invite, cancelled);
                Activity answered = ringing;
                until(answered::isFinishing, answered);
                until(() -> calls().size() == 4, main);
                assertEquals(4, calls().size());
            }
        }
    }

    /** The call records, oldest first, as their content (the call's JSON). */
    private static List<String> calls() {
        List<String> contents = new ArrayList<>();
        for (MessageBean m : DbManager.getInstance().getDaoSession().getMessageBeanDao().loadAll()) {
            if (m.getType() == MessageType.CALL && m.getConversationId().contains(CALLER_TEL)) {
                contents.add(m.getContent());
            }
        }
        return contents;
    }

    private static void tap(Activity screen, int id) {
        ((RoundImageButton) screen.findViewById(id)).getImageButton().performClick();
        AppDriver.idle(0);
    }

    private static Activity nextScreen(Activity from) {
        until(() -> org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null, from);
        return AppDriver.next();
    }

    /** Runs the app (main thread and SIP service) until the condition holds. */
    static void until(BooleanSupplier condition, Activity screen) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen shows " + AppDriver.texts(screen.getWindow().getDecorView()));
            }
            SipHost.run();
            AppDriver.idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        SipHost.run();
        AppDriver.idle(0);
    }
}
