package com.elletra.akbox;

import android.content.Intent;

import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.akbox.manager.FileManager;
import com.elletra.akbox.pjsip.SipInit;
import com.elletra.akbox.utils.sdkinit.ChatLibInit;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.bean.CertInfo;
import com.elletra.libsignal.bean.ServerInfo;
import com.elletra.libsignal.event.GetMemberListEvent;
import com.elletra.libsignal.proto.ResponseOuterClass;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen as the login page leaves it, for tests that do not need the box: the box is the
 * current one and the signalling client has its server info, but no connection (what it sends is
 * dropped). Box replies and notifications are posted on the event bus as the signalling client does.
 */
final class LoggedInMain {

    static final String BOX_ID = "box-1";

    private LoggedInMain() {
    }

    static MainActivity open(String tel) {
        Box box = new Box();
        box.setBoxId(BOX_ID);
        box.setBoxName("客厅盒子");
        box.setLastLoginAccount(tel);
        BoxManager.getInstance().saveBox(box);
        BoxManager.getInstance().setCurrentBox(box);
        try {
            SignalManager.getInstance().init(new ServerInfo("localhost", 1, BOX_ID, tel, "",
                    new CertInfo(AppDriver.app().getFilesDir().getPath(), "", "")));
        } catch (Exception noCertificatesHere) {
            // the connection fails; requests are dropped
        }
        // what the login page does on the login reply
        User user = new User();
        user.setBoxId(BOX_ID);
        user.setTel(tel);
        user.setSipAccount("1001");
        ChatLibInit.registerChatUser(user);
        FileManager.getInstance().initUserPaths(tel);
        SipInit.getInstance().init(MyApp.sInstance, user);
        return (MainActivity) AppDriver.start(new Intent(AppDriver.app(), MainActivity.class).putExtra("box", box));
    }

    static ResponseOuterClass.MemberMsg member(String tel, String alias, int status) {
        return ResponseOuterClass.MemberMsg.newBuilder().setTel(tel).setAlias(alias).setSipAccId(tel.hashCode() & 0xffff)
                .setStatus(status).build();
    }

    /** The box's reply to the member list request. */
    static void memberList(int result, ResponseOuterClass.MemberMsg... members) {
        GetMemberListEvent event = new GetMemberListEvent();
        event.setResult(result);
        ResponseOuterClass.GetMemberListResponse.Builder list = ResponseOuterClass.GetMemberListResponse.newBuilder();
        for (ResponseOuterClass.MemberMsg member : members) {
            list.addMemberMsgs(member);
        }
        event.getMemberList = list.build();
        post(event);
    }

    static void post(Object event) {
        EventBus.getDefault().post(event);
        AppDriver.idle(0);
    }
}
