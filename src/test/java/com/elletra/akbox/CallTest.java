package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elletra.akbox.activity.ChatActivity;
import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.widget.RoundImageButton;
import com.elletra.libchat.bean.ConversationBean;
import com.elletra.libchat.bean.ConversationType;
import com.elletra.libchat.utils.MsgUtils;
import com.elletra.libsignal.SignalManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Calling the other member from the chat with them (SIP over TLS through the box): the call
 * rings there, is answered and connected, and hung up here (audio) or there (video), and each call
 * is recorded in the chat with its duration; a busy member and one who is not online end the call
 * screen at once, recorded as not answered.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private static final String TEL = "13800000001";
    private static final String CALLEE_TEL = "13800000002";

    @Test
    public void callsFromTheChat() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXCALL1")) {
            MainActivity main = Journeys.registerAndLogIn(box, TEL, "secret1");
            IncomingCallTest.until(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("媒体服务连接成功"), main);
            IncomingCallTest.InviteCodes codes = new IncomingCallTest.InviteCodes();
            EventBus.getDefault().register(codes);
            SignalManager.getInstance().requestInviteCode(CALLEE_TEL);
            IncomingCallTest.until(() -> codes.code != null, main);
            SipPeer callee = SipPeer.join(box, CALLEE_TEL, codes.code, AppConstant.sipPort);
            SignalManager.getInstance().sendMemberListRequest();
            IncomingCallTest.until(() -> UserManager.getInstance().getUserBySipAccount(callee.sipAccount) != null, main);

            // a chat with someone the box does not list: the call rows start no call
            Activity strangerChat = openChat(main, "13800000009", "13800000009");
            tapCallRow(strangerChat, "安可语音对讲");
            assertNull(AppDriver.next());
            strangerChat.finish();

            // the chat with the member, as the member's page opens it
            Activity chat = openChat(main, CALLEE_TEL, "default");

            // audio call: rings, answered there, hung up here
            Activity call = startCall(chat, "安可语音对讲");
            SipPeer.Msg invite = callee.expect("INVITE", 10);
            assertTrue(invite.body, !invite.body.contains("m=video"));
            callee.reply(invite, 180, "Ringing");
            callee.reply(invite, 200, "OK", "Content-Type: application/sdp");
            callee.expect("ACK", 10);
            Thread.sleep(1200);
            IncomingCallTest.until(() -> AppDriver.texts(call.getWindow().getDecorView()).contains("00:00:01"), call);
            // the speaker: an app's call takes the communication mode, not the phone's call mode
            call.findViewById(R.id.vmbSpeaker).performClick();
            AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
            assertTrue(audio.isSpeakerphoneOn());
            assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
            tap(call, R.id.ribHangUp);
            callee.reply(callee.expect("BYE", 10), 200, "OK");
            backToChat(chat, call);
            IncomingCallTest.until(() -> shown(chat).stream().anyMatch(t -> t.startsWith("通话时长")), chat);

            // video call: answered there and hung up there
            Activity videoCall = startCall(chat, "安可视频对讲");
            invite = callee.expect("INVITE", 10);
            assertTrue(invite.body, invite.body.contains("m=video 9 "));
            callee.reply(invite, 180, "Ringing");
            callee.reply(invite, 200, "OK", "Content-Type: application/sdp");
            callee.expect("ACK", 10);
            IncomingCallTest.until(() -> videoCall.findViewById(R.id.remote_texture).getVisibility() == View.VISIBLE, videoCall);
            Thread.sleep(1100);
            callee.byeFromCallee(invite);
            callee.expect("200", 10);
            backToChat(chat, videoCall);
            IncomingCallTest.until(() -> shown(chat).stream().filter(t -> t.startsWith("通话时长")).count() == 2, chat);

            // busy: the screen ends at once, not answered
            Activity busyCall = startCall(chat, "安可语音对讲");
            invite = callee.expect("INVITE", 10);
            callee.reply(invite, 486, "Busy Here");
            callee.expect("ACK", 10);
            backToChat(chat, busyCall);
            IncomingCallTest.until(() -> shown(chat).contains("未接听"), chat);

            // not online: the box answers 480 and the screen ends, not answered
            callee.close();
            Activity offlineCall = startCall(chat, "安可语音对讲");
            backToChat(chat, offlineCall);
            IncomingCallTest.until(() -> shown(chat).stream().filter("未接听"::equals).count() == 2, chat);
        }
    }

    /** Opens the one-to-one chat with tel, as the member's page opens it. */
    private static Activity openChat(Activity main, String tel, String title) {
        ConversationBean conversation = new ConversationBean();
        conversation.setId(MsgUtils.personalConversationId(tel));
        conversation.setConversationType(ConversationType.PERSON);
        conversation.setTitle(title);
        ChatActivity.start(main, conversation);
        return AppDriver.next();
    }

    /** Taps the chat's call item and the sheet's row; returns the call screen it opened. */
    private static Activity startCall(Activity chat, String row) {
        tapCallRow(chat, row);
        Activity call = AppDriver.next();
        IncomingCallTest.until(() -> true, call);
        return call;
    }

    private static void tapCallRow(Activity chat, String row) {
        if (chat.findViewById(R.id.extend_menu).getVisibility() != View.VISIBLE) {
            chat.findViewById(R.id.btn_more).performClick();
            AppDriver.idle(100);
        }
        View item = findAny(chat.getWindow().getDecorView(), "通话");
        View cell = item;
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        AppDriver.idle(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppDriver.click(sheet.getWindow().getDecorView(), row);
    }

    /** Waits for the call screen to close and hands its result to the chat, as the system does. */
    private static void backToChat(Activity chat, Activity call) {
        IncomingCallTest.until(call::isFinishing, call);
        shadowOf(chat).receiveResult(call.getIntent(), shadowOf(call).getResultCode(), shadowOf(call).getResultIntent());
        AppDriver.idle(0);
    }

    private static List<String> shown(Activity screen) {
        return AppDriver.texts(screen.getWindow().getDecorView());
    }

    private static void tap(Activity screen, int id) {
        ((RoundImageButton) screen.findViewById(id)).getImageButton().performClick();
        AppDriver.idle(0);
    }

    /** The view showing the text (the extend menu's grid cells). */
    private static View findAny(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAny(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
