// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.RequestOuterClass.PullMessageRequest;
import com.elletra.libsignal.proto.ResponseOuterClass.PullMessageResponse;

import java.io.IOException;
import java.util.List;

/**
 * Pull_Request{msg_id, max_num}: the member's stored frames with a msg id above msg_id, oldest
 * first, at most max_num (1000 when 0 or more). Each goes as one serialized PqBoxHeader in
 * history_msg; as the app drops frames above 256 KiB, they are spread over as many Pull_Response
 * frames as needed (each result 200, msg_id 0). With nothing stored, one empty Pull_Response.
 */
final class PullHandler {
    private static final int MAX_NUM = 1000;
    /**
     * Room left in a frame for the header fields around history_msg, and for the app's reader, which
     * drops its buffer when a read of up to 3000 bytes would not fit behind a frame's start.
     */
    private static final int PULL_PAYLOAD = Frames.MAX_PAYLOAD - 4096;

    private final MessageStore messages;

    PullHandler(MessageStore messages) {
        this.messages = messages;
    }

    void register(Router router) {
        router.register(TYPE.Pull_Request, this::pull);
    }

    private void pull(Connection c, PqBoxHeader f) throws IOException {
        PullMessageRequest request = f.getRequest().getPullMessage();
        int max = request.getMaxNum() == 0 ? MAX_NUM : Math.min(request.getMaxNum(), MAX_NUM);
        List<PqBoxHeader> stored = messages.after(c.tel(), request.getMsgId(), max);
        PullMessageResponse.Builder batch = PullMessageResponse.newBuilder();
        int size = 0;
        for (PqBoxHeader frame : stored) {
            int entry = frame.getSerializedSize() + 8;
            if (batch.getHistoryMsgCount() > 0 && size + entry > PULL_PAYLOAD) {
                c.reply(f, TYPE.Pull_Response, Frames.ok().setPullMessage(batch));
                batch = PullMessageResponse.newBuilder();
                size = 0;
            }
            batch.addHistoryMsg(frame.toByteString());
            size += entry;
        }
        if (batch.getHistoryMsgCount() > 0 || stored.isEmpty()) {
            c.reply(f, TYPE.Pull_Response, Frames.ok().setPullMessage(batch));
        }
    }
}
