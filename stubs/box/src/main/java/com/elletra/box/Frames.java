// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.ResponseOuterClass.Response;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The app's signalling framing (SignalMsgUtils.packFrame / SignalSocket): start tag 0x80 0x81,
 * a big-endian int32 L = payload length + 2, the PqBoxHeader bytes, end tag 0x80 0x88. The app
 * buffers at most 256 KiB per frame, so no frame may be larger.
 */
final class Frames {
    static final int MAX_FRAME = 256 * 1024;
    static final int MAX_PAYLOAD = MAX_FRAME - 8;

    private Frames() {
    }

    static byte[] encode(PqBoxHeader header) {
        byte[] payload = header.toByteArray();
        if (payload.length > MAX_PAYLOAD) {
            throw new IllegalArgumentException("frame of " + payload.length + " bytes exceeds the app's 256 KiB buffer");
        }
        return ByteBuffer.allocate(payload.length + 8)
                .put((byte) 0x80).put((byte) 0x81)
                .putInt(payload.length + 2)
                .put(payload)
                .put((byte) 0x80).put((byte) 0x88)
                .array();
    }

    /** The next frame's PqBoxHeader bytes, or null at a clean end of stream. */
    static byte[] read(DataInputStream in) throws IOException {
        int first = in.read();
        if (first < 0) {
            return null;
        }
        int second = in.readUnsignedByte();
        if (first != 0x80 || second != 0x81) {
            throw new IOException(String.format("bad frame start tag %02x %02x", first, second));
        }
        int length = in.readInt();
        if (length < 2 || length > MAX_FRAME - 6) {
            throw new IOException("bad frame length " + length);
        }
        byte[] payload = new byte[length - 2];
        in.readFully(payload);
        int end1 = in.readUnsignedByte();
        int end2 = in.readUnsignedByte();
        if (end1 != 0x80 || end2 != 0x88) {
            throw new IOException(String.format("bad frame end tag %02x %02x", end1, end2));
        }
        return payload;
    }

    /**
     * The header of the box's reply to a request: the request's session id and sequence, sent
     * from the box to the requester; msg_id stays 0 (replies are not stored).
     */
    static PqBoxHeader.Builder reply(PqBoxHeader request, TYPE type, String boxId) {
        return PqBoxHeader.newBuilder()
                .setType(type)
                .setSequence(request.getSequence())
                .setSessionId(request.getSessionId())
                .setSenderUuid(boxId)
                .setReceiverUuid(request.getSenderUuid())
                .setTimestamp(System.currentTimeMillis());
    }

    /** The header of a frame the box pushes on its own (notifications). */
    static PqBoxHeader.Builder push(TYPE type, String sender, String receiver) {
        return PqBoxHeader.newBuilder()
                .setType(type)
                .setSessionId(Crypto.random("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 20))
                .setSenderUuid(sender)
                .setReceiverUuid(receiver)
                .setTimestamp(System.currentTimeMillis());
    }

    static Response.Builder result(int code, String describe) {
        return Response.newBuilder().setResult(code).setErrorDescribe(describe == null ? "" : describe);
    }

    static Response.Builder ok() {
        return result(200, "");
    }
}
