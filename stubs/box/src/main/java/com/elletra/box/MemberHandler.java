// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.RequestOuterClass.GetMemberListRequest;
import com.elletra.libsignal.proto.RequestOuterClass.LoginRequest;
import com.elletra.libsignal.proto.ResponseOuterClass.GetMemberListResponse;
import com.elletra.libsignal.proto.ResponseOuterClass.InviteCodeResponse;
import com.elletra.libsignal.proto.ResponseOuterClass.LoginResponse;
import com.elletra.libsignal.proto.ResponseOuterClass.MemberMsg;
import com.elletra.libsignal.proto.ResponseOuterClass.Response;
import com.elletra.libsignal.proto.ResponseOuterClass.certResp;

import java.io.IOException;

/**
 * A member's own business on the signalling connection: login, keepalive, alias change, the
 * member list and invite codes for new members.
 */
final class MemberHandler {
    private final Accounts accounts;
    private final Sessions sessions;
    private final String boxId;

    MemberHandler(Accounts accounts, Sessions sessions, String boxId) {
        this.accounts = accounts;
        this.sessions = sessions;
        this.boxId = boxId;
    }

    void register(Router router) {
        router.register(TYPE.Login_Request, this::login);
        router.register(TYPE.Keepalive_Request, (c, f) -> c.reply(f, TYPE.Keepalive_Response, Frames.ok()));
        router.register(TYPE.User_Info_Change_Request, this::changeAlias);
        router.register(TYPE.Get_Member_List_Request, this::memberList);
        router.register(TYPE.Invite_CodeRequest, this::inviteCode);
    }

    /**
     * 200 with the member's SIP account when the uuid is the tel of the certificate's member and
     * boxID (when sent) is this box; else 401 / 400. A successful login makes this the member's
     * main connection: it gets the notifications, and the others learn the member is online.
     */
    private void login(Connection c, PqBoxHeader f) throws IOException {
        LoginRequest login = f.getRequest().getLogin();
        Response.Builder response;
        if (!login.getBoxID().isEmpty() && !login.getBoxID().equals(boxId)) {
            response = Frames.result(400, "盒子ID不匹配");
        } else if (!login.getUuid().equals(c.tel())) {
            response = Frames.result(401, "账号与证书不符");
        } else {
            Accounts.Account account = accounts.get(c.tel());
            response = Frames.ok().setLogin(LoginResponse.newBuilder().setSipAccount(String.valueOf(account.sipAccId)));
        }
        c.reply(f, TYPE.Login_Response, response);
        if (response.getResult() == 200) {
            Log.info("signal: " + c.tel() + " logged in");
            sessions.loggedIn(c);
        }
    }

    private void changeAlias(Connection c, PqBoxHeader f) throws IOException {
        String alias = f.getRequest().getUserinfoChange().getUserName().trim();
        if (alias.isEmpty()) {
            c.reply(f, TYPE.User_Info_Change_Response, Frames.result(400, "昵称不能为空"));
            return;
        }
        accounts.setAlias(c.tel(), alias);
        c.reply(f, TYPE.User_Info_Change_Response, Frames.ok());
    }

    /** All members, with status 1 for those online and, when asked for, each one's certificate. */
    private void memberList(Connection c, PqBoxHeader f) throws IOException {
        GetMemberListRequest request = f.getRequest().getGetBoxmemberlist();
        GetMemberListResponse.Builder list = GetMemberListResponse.newBuilder();
        for (Accounts.Account a : accounts.all()) {
            MemberMsg.Builder m = MemberMsg.newBuilder()
                    .setTel(a.tel)
                    .setAlias(a.alias)
                    .setSipAccId(a.sipAccId)
                    .setStatus(sessions.isOnline(a.tel) ? 1 : 0)
                    .setRegisterTime(a.registerTime);
            if (request.getIsRequestCert()) {
                m.setCert(certResp.newBuilder().setCert(a.cert));
            }
            list.addMemberMsgs(m);
        }
        c.reply(f, TYPE.Get_Member_List_Response, Frames.ok().setGetMemberlist(list));
    }

    /**
     * The invite code for a tel that is not a member yet (the same code each time it is asked
     * for); /api/validate accepts it for that tel until it registers.
     */
    private void inviteCode(Connection c, PqBoxHeader f) throws IOException {
        String tel = f.getRequest().getInviteCodeRequest().getInviteTel().trim();
        Response.Builder response;
        if (tel.length() < Registrar.MIN_TEL_LENGTH) {
            response = Frames.result(400, "号码长度不符合要求");
        } else if (accounts.get(tel) != null) {
            response = Frames.result(409, "该号码已是盒子成员");
        } else {
            response = Frames.ok().setInviteCode(InviteCodeResponse.newBuilder().setInviteCode(accounts.inviteCode(tel)));
        }
        c.reply(f, TYPE.Invite_CodeResponse, response);
    }
}
