// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The frames the box relays to members (notifications, chat messages and their fragments), each
 * stored for its recipient under a box-wide increasing msg id, so a member can pull what it has not
 * seen (Pull_Request with the last msg id it got). Kept as one JSON line per frame in messages.jsonl.
 */
final class MessageStore {
    private static final class Entry {
        long id;
        String to;
        /** The serialized PqBoxHeader, msg_id included, base64. */
        String frame;
    }

    private final Path path;
    private final List<Entry> entries = new ArrayList<>();
    private long lastId;

    MessageStore(Path dataDir) {
        path = dataDir.resolve("messages.jsonl");
        if (Files.exists(path)) {
            try {
                for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                    if (line.isBlank()) {
                        continue;
                    }
                    Entry e = JsonFile.COMPACT.fromJson(line, Entry.class);
                    entries.add(e);
                    lastId = Math.max(lastId, e.id);
                }
            } catch (IOException e) {
                throw new UncheckedIOException("cannot read " + path, e);
            }
        }
    }

    /** Gives the frame the next msg id, stores it for the recipient and returns it. */
    synchronized PqBoxHeader store(String recipient, PqBoxHeader.Builder frame) {
        PqBoxHeader header = frame.setMsgId(++lastId).build();
        Entry e = new Entry();
        e.id = lastId;
        e.to = recipient;
        e.frame = Base64.getEncoder().encodeToString(header.toByteArray());
        entries.add(e);
        try (BufferedWriter w = Files.newBufferedWriter(path, StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
            w.write(JsonFile.COMPACT.toJson(e));
            w.newLine();
        } catch (IOException ex) {
            throw new UncheckedIOException("cannot write " + path, ex);
        }
        return header;
    }

    /** The recipient's frames with a msg id above afterId, oldest first, at most max of them. */
    synchronized List<PqBoxHeader> after(String recipient, long afterId, int max) {
        List<PqBoxHeader> list = new ArrayList<>();
        for (Entry e : entries) {
            if (list.size() >= max) {
                break;
            }
            if (e.id > afterId && e.to.equals(recipient)) {
                try {
                    list.add(PqBoxHeader.parseFrom(Base64.getDecoder().decode(e.frame)));
                } catch (InvalidProtocolBufferException ex) {
                    throw new IllegalStateException("stored frame " + e.id + " unreadable", ex);
                }
            }
        }
        return list;
    }
}
