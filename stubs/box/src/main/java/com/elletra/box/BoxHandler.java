// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.ResponseOuterClass.BoxBindResponse;
import com.elletra.libsignal.proto.ResponseOuterClass.BoxInfoResponse;
import com.elletra.libsignal.proto.ResponseOuterClass.Response;

import java.io.IOException;

/**
 * The box's owner: box info, bind (the first member to bind becomes the owner) and unbind (only
 * the owner). Each request names the box id, which must be this box's.
 */
final class BoxHandler {
    private final BoxRecord box;
    private final Accounts accounts;

    BoxHandler(BoxRecord box, Accounts accounts) {
        this.box = box;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.register(TYPE.BoxInfo_Request, this::info);
        router.register(TYPE.Box_Bind_Request, this::bind);
        router.register(TYPE.Box_Unbind_Request, this::unbind);
    }

    /** box_owner_id is the owner's tel and box_owner_alias its alias; both empty while the box has no owner. */
    private void info(Connection c, PqBoxHeader f) throws IOException {
        if (!f.getRequest().getBoxinfoRequest().getBoxId().equals(box.boxId())) {
            c.reply(f, TYPE.BoxInfo_Response, Frames.result(400, "盒子ID不匹配"));
            return;
        }
        String owner = box.owner();
        Accounts.Account account = owner.isEmpty() ? null : accounts.get(owner);
        c.reply(f, TYPE.BoxInfo_Response, Frames.ok().setBoxInfo(BoxInfoResponse.newBuilder()
                .setBoxOwnerId(owner)
                .setBoxOwnerAlias(account == null ? "" : account.alias)));
    }

    /**
     * box_bind.code (and result): 200 bound (also when the member already owns the box), 401 the
     * box has another owner (named in box_owner_tel), 400 another box's id.
     */
    private void bind(Connection c, PqBoxHeader f) throws IOException {
        int code;
        String owner;
        synchronized (box) {
            owner = box.owner();
            if (!f.getRequest().getBoxBind().getBoxId().equals(box.boxId())) {
                code = 400;
            } else if (owner.isEmpty() || owner.equals(c.tel())) {
                box.setOwner(c.tel());
                owner = c.tel();
                code = 200;
            } else {
                code = 401;
            }
        }
        if (code == 200) {
            Log.info("box: owner " + owner);
        }
        Response.Builder response = Frames.result(code, code == 200 ? "" : code == 401 ? "当前盒子有主" : "盒子ID不匹配")
                .setBoxBind(BoxBindResponse.newBuilder().setCode(code).setBoxOwnerTel(owner));
        c.reply(f, TYPE.Box_Bind_Response, response);
    }

    /** result 200 unbound; 403 when the member is not the owner; 400 another box's id. */
    private void unbind(Connection c, PqBoxHeader f) throws IOException {
        Response.Builder response;
        synchronized (box) {
            if (!f.getRequest().getBoxUnbind().getBoxId().equals(box.boxId())) {
                response = Frames.result(400, "盒子ID不匹配");
            } else if (!box.owner().equals(c.tel())) {
                response = Frames.result(403, "你不是盒主");
            } else {
                box.setOwner("");
                response = Frames.ok();
            }
        }
        if (response.getResult() == 200) {
            Log.info("box: " + c.tel() + " unbound, no owner");
        }
        c.reply(f, TYPE.Box_Unbind_Response, response);
    }
}
