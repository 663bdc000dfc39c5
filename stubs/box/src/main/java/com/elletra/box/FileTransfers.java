// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.PqRtcMsg;
import com.elletra.libsignal.proto.RequestOuterClass.FileRequest;
import com.elletra.libsignal.proto.RequestOuterClass.FileStatusRequest;
import com.elletra.libsignal.proto.ResponseOuterClass.FileStatusResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The media fragments of each message, as the app's UpDownManager sends them on an upload
 * connection of their own, keyed by the message's session id (the app's message id). A First
 * fragment (descriptor, no payload) opens the transfer anew; each Middle or End fragment is data
 * chunk number 0, 1, ... in the order it comes (every chunk but the last holds 128 KiB, so chunk
 * i starts at byte i * 131072); End completes it. Later fragments of a completed transfer are
 * acked 200 and dropped, fragments of another member's transfer refused with 400.
 * Files, videos and documents are kept in --data/files/SHA256(session id)/ (meta.json,
 * first.frame, chunk-NNNNNN.frame: the fragment frames as received, sender set by the box); for
 * pictures and voice, which ChatHandler relays as they come, only the counts are kept, so a resent
 * upload can go on where it stopped.
 * - File_Status_Request{upload}: File_Status_Response{cur_offset_index = chunks stored}, 200 (0
 *   chunks when the box has none; 403 for another member's transfer). The app then sends the
 *   chunks from that index (and a First again when it is 0).
 * - File_Status_Request{download}: 200 with the chunk count when the member may download the
 *   completed file, else 404. The app then asks File_Request from its own offset.
 * - File_Request{DownLoad, rc_session_id, cur_offset_index = i}: the stored frames on this
 *   connection, the First one included only when i is 0, then chunks i.. to the End; 404 in a
 *   File_Response when the file is not there, not complete, or not for this member (the sender
 *   and the recipients may download); 400 for an index past the end or an upload request.
 */
final class FileTransfers {
    private static final class Upload {
        String sessionId;
        String sender;
        String receiver;
        boolean group;
        /** Relayed fragment by fragment (picture, voice): no frames kept here. */
        boolean inline;
        long totalSize;
        long bytes;
        int chunks;
        boolean first;
        boolean complete;
    }

    private final Path root;
    private final ChatHandler chat;
    private final Map<String, Upload> uploads = new HashMap<>();

    FileTransfers(Path dataDir, ChatHandler chat) {
        this.root = dataDir.resolve("files");
        this.chat = chat;
    }

    void register(Router router) {
        router.register(TYPE.File_Status_Request, this::status);
        router.register(TYPE.File_Request, this::download);
    }

    /**
     * One fragment from the sender's upload connection (frame: as received, sender set by the
     * box), for the recipients to. Acks it; relays it when inline; announces a completed file.
     */
    void fragment(Connection c, PqBoxHeader f, PqBoxHeader.Builder frame, List<String> to, boolean inline)
            throws IOException {
        PqRtcMsg m = f.getRtcMsg();
        String sessionId = f.getSessionId();
        boolean first = m.getFmark() == PqRtcMsg.MarkType.First;
        boolean end = m.getFmark() == PqRtcMsg.MarkType.End;
        boolean taken = false;
        int result;
        int progress = 0;
        PqBoxHeader announcement = null;
        synchronized (this) {
            Upload u = load(sessionId);
            if (u != null && !u.sender.equals(c.tel())) {
                Log.info("chat: " + c.tel() + " sent a fragment of " + u.sender + "'s transfer " + sessionId + ", refused");
                result = 400;
            } else if (u != null && u.complete) {
                result = 200;
            } else {
                if (u == null || first) {
                    u = start(sessionId, c.tel(), f, inline);
                }
                PqBoxHeader stored = frame.build();
                if (first) {
                    u.first = true;
                    if (!inline) {
                        write(dir(sessionId).resolve("first.frame"), stored.toByteArray());
                    }
                } else {
                    if (!inline) {
                        write(chunkPath(sessionId, u.chunks), stored.toByteArray());
                    }
                    u.chunks++;
                    u.bytes += m.getPayload().getSrcDatalen();
                }
                u.complete = end;
                save(u);
                taken = true;
                result = end ? 200 : 202;
                progress = end ? 100 : (int) Math.min(99, u.bytes * 100 / Math.max(1, u.totalSize));
                if (end) {
                    Log.info("chat: " + c.tel() + " -> " + u.receiver + " " + m.getType() + " " + sessionId + " complete, "
                            + u.chunks + " chunks, " + u.bytes + " bytes");
                    if (!inline) {
                        announcement = announcement(u);
                    }
                }
            }
        }
        if (taken && inline) {
            chat.relay(to, frame);
        }
        chat.ack(c, f, result, progress);
        if (announcement != null) {
            chat.relay(to, announcement.toBuilder());
        }
    }

    private void status(Connection c, PqBoxHeader f) throws IOException {
        FileStatusRequest request = f.getRequest().getFileStatus();
        String sessionId = request.getSessionId().isEmpty() ? f.getSessionId() : request.getSessionId();
        int code;
        int chunks = 0;
        synchronized (this) {
            Upload u = load(sessionId);
            if (request.getType() == FileStatusRequest.Type.upload) {
                code = u == null || u.sender.equals(c.tel()) ? 200 : 403;
                chunks = code == 200 && u != null ? u.chunks : 0;
            } else {
                code = downloadable(u, c.tel()) ? 200 : 404;
                chunks = code == 200 ? u.chunks : 0;
            }
        }
        c.reply(f, TYPE.File_Status_Response, Frames.result(code, code == 200 ? "" : "文件不存在")
                .setFileStatus(FileStatusResponse.newBuilder().setCurOffsetIndex(chunks)));
    }

    private void download(Connection c, PqBoxHeader f) throws IOException {
        FileRequest request = f.getRequest().getFileRequest();
        String sessionId = request.getRcSessionId().isEmpty() ? f.getSessionId() : request.getRcSessionId();
        Upload u;
        synchronized (this) {
            u = load(sessionId);
        }
        if (request.getReqType() != FileRequest.Type.DownLoad) {
            c.reply(f, TYPE.File_Response, Frames.result(400, "不支持的请求"));
            return;
        }
        if (!downloadable(u, c.tel())) {
            Log.info("chat: " + c.tel() + " asked for file " + sessionId + ": not there for it");
            c.reply(f, TYPE.File_Response, Frames.result(404, "文件不存在"));
            return;
        }
        int from = request.getCurOffsetIndex();
        if (from > u.chunks) {
            c.reply(f, TYPE.File_Response, Frames.result(400, "偏移超出文件"));
            return;
        }
        // a completed transfer's frames no longer change
        if (from == 0 && u.first) {
            c.send(PqBoxHeader.parseFrom(Files.readAllBytes(dir(sessionId).resolve("first.frame"))));
        }
        for (int i = from; i < u.chunks; i++) {
            c.send(PqBoxHeader.parseFrom(Files.readAllBytes(chunkPath(sessionId, i))));
        }
        Log.info("chat: " + c.tel() + " downloaded " + sessionId + " from chunk " + from + " of " + u.chunks);
    }

    private boolean downloadable(Upload u, String tel) {
        if (u == null || u.inline || !u.complete) {
            return false;
        }
        if (u.sender.equals(tel)) {
            return true;
        }
        List<String> to = chat.recipients(u.sender, u.receiver, u.group);
        return to != null && to.contains(tel);
    }

    /** The recipients' notice of a completed file: the frame with the descriptor, without payload. */
    private PqBoxHeader announcement(Upload u) {
        Path path = u.first ? dir(u.sessionId).resolve("first.frame") : chunkPath(u.sessionId, u.chunks - 1);
        try {
            PqBoxHeader frame = PqBoxHeader.parseFrom(Files.readAllBytes(path));
            return frame.toBuilder().setRtcMsg(frame.getRtcMsg().toBuilder().clearPayload()).build();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + path, e);
        }
    }

    /** A new transfer for the fragment's message, replacing what was kept under its session id. */
    private Upload start(String sessionId, String sender, PqBoxHeader f, boolean inline) {
        Path dir = dir(sessionId);
        try {
            Files.createDirectories(dir);
            try (DirectoryStream<Path> old = Files.newDirectoryStream(dir, "*.frame")) {
                for (Path p : old) {
                    Files.delete(p);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot clear " + dir, e);
        }
        Upload u = new Upload();
        u.sessionId = sessionId;
        u.sender = sender;
        u.receiver = f.getReceiverUuid();
        u.group = f.getRtcMsg().getIsgroupmsg();
        u.inline = inline;
        u.totalSize = f.getRtcMsg().getTotalsize();
        uploads.put(sessionId, u);
        return u;
    }

    private Upload load(String sessionId) {
        Upload u = uploads.get(sessionId);
        if (u == null) {
            u = new JsonFile<>(dir(sessionId).resolve("meta.json"), Upload.class).load();
            if (u != null) {
                uploads.put(sessionId, u);
            }
        }
        return u;
    }

    private void save(Upload u) {
        new JsonFile<>(dir(u.sessionId).resolve("meta.json"), Upload.class).save(u);
    }

    private Path dir(String sessionId) {
        return root.resolve(Crypto.sha256Hex(sessionId));
    }

    private Path chunkPath(String sessionId, int index) {
        return dir(sessionId).resolve(String.format("chunk-%06d.frame", index));
    }

    private static void write(Path path, byte[] bytes) {
        try {
            Files.write(path, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot write " + path, e);
        }
    }
}
