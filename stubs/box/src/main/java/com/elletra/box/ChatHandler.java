// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.PqRtcMsg;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.PqRtcMsgAck;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chat relay (PqRtc_Msg). The box only passes the end-to-end encrypted messages on; it reads
 * nothing but the header and the fragment marks. A message goes to its receiver_uuid: a member,
 * or with isgroupmsg a group, whose members except the sender all get it; the receiver_uuid stays
 * the group's, as the app files a group message under it. The sender is the connection's member.
 * Each copy is stored for its recipient under a msg id (so Pull_Request replays it to a member
 * who was offline) and sent at once to a recipient online.
 * - Text: relayed; the sender gets PqRtc_Msg_Ack{200} once it is stored.
 * - Picture / voice: each fragment is relayed as it comes (the receiver writes them inline);
 *   the sender, on its upload connection, gets PqRtc_Msg_Ack{202, progress} per fragment and
 *   {200} for the End one.
 * - File / video (and document): fragments are kept by FileTransfers and acked the same way;
 *   once the End fragment is in, the recipients get an announcement (the fragment that carries
 *   the descriptor, without payload) and download the fragments on a connection of their own.
 * Acks always carry the message's session id (the app's message id). A message to a non-member,
 * to an unknown group or to a group the sender is not in is refused with PqRtc_Msg_Ack{400}. The
 * recipients' own acks (PqRtc_Msg_Ack on receipt and per downloaded fragment) end at the box: the
 * sender's message was acked when it was stored, and a forwarded 200 would mark a picture done
 * at its first fragment.
 */
final class ChatHandler {
    private final Accounts accounts;
    private final Groups groups;
    private final MessageStore messages;
    private final Sessions sessions;
    private final FileTransfers transfers;
    private final String boxId;

    ChatHandler(Accounts accounts, Groups groups, MessageStore messages, Sessions sessions, Path dataDir, String boxId) {
        this.accounts = accounts;
        this.groups = groups;
        this.messages = messages;
        this.sessions = sessions;
        this.boxId = boxId;
        this.transfers = new FileTransfers(dataDir, this);
    }

    void register(Router router) {
        router.register(TYPE.PqRtc_Msg, this::message);
        router.register(TYPE.PqRtc_Msg_Ack, (c, f) -> { });
        transfers.register(router);
    }

    private void message(Connection c, PqBoxHeader f) throws IOException {
        PqRtcMsg m = f.getRtcMsg();
        List<String> to = recipients(c.tel(), f.getReceiverUuid(), m.getIsgroupmsg());
        if (to == null) {
            Log.info("chat: " + c.tel() + " -> " + f.getReceiverUuid() + " refused: no such member or group");
            ack(c, f, 400, 0);
            return;
        }
        PqBoxHeader.Builder frame = f.toBuilder().setSenderUuid(c.tel()).clearMsgId();
        switch (m.getType()) {
            case Text:
                relay(to, frame);
                ack(c, f, 200, 0);
                break;
            case Picture:
            case Voice:
                transfers.fragment(c, f, frame, to, true);
                break;
            case Video:
            case File:
            case document:
                transfers.fragment(c, f, frame, to, false);
                break;
            default:
                Log.info("chat: " + c.tel() + " sent a message of type " + m.getType() + ", refused");
                ack(c, f, 400, 0);
        }
    }

    /**
     * Who gets a message from sender to receiver: the group's members but the sender, or the one
     * member; null when the receiver is no member, no group, or a group the sender is not in.
     */
    List<String> recipients(String sender, String receiver, boolean group) {
        if (group) {
            Groups.Group g = groups.get(receiver);
            if (g == null || !g.members.contains(sender)) {
                return null;
            }
            List<String> list = new ArrayList<>(g.members);
            list.remove(sender);
            return list;
        }
        return accounts.get(receiver) == null ? null : Collections.singletonList(receiver);
    }

    /** Stores the frame for each recipient under a msg id of its own and sends it to those online. */
    void relay(List<String> to, PqBoxHeader.Builder frame) {
        for (String tel : to) {
            sessions.send(tel, messages.store(tel, frame));
        }
    }

    /** PqRtc_Msg_Ack on the connection the message came in on, with the message's session id. */
    void ack(Connection c, PqBoxHeader f, int result, int progress) throws IOException {
        c.send(Frames.reply(f, TYPE.PqRtc_Msg_Ack, boxId)
                .setRtcAck(PqRtcMsgAck.newBuilder().setResult(result).setProgress(progress)).build());
    }
}
