// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.NotificationOuterClass.MemberStatusNotification;
import com.elletra.libsignal.proto.NotificationOuterClass.Notification;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Who is online: each member's main (logged-in) connection. Relays frames to members: deliver()
 * stores a frame for its recipient with a msg id (MessageStore) and sends it at once when the
 * recipient is online; presence changes go to the other online members as
 * Member_status_notification (status 1 online, 0 offline), sent only, not stored.
 */
final class Sessions {
    private final Map<String, Connection> online = new ConcurrentHashMap<>();
    private final MessageStore messages;
    private final String boxId;

    Sessions(MessageStore messages, String boxId) {
        this.messages = messages;
        this.boxId = boxId;
    }

    boolean isOnline(String tel) {
        return online.containsKey(tel);
    }

    /** Makes the connection its member's main one (a newer login replaces an older one). */
    void loggedIn(Connection connection) {
        connection.setLoggedIn();
        Connection before = online.put(connection.tel(), connection);
        if (before == null) {
            announce(connection.tel(), 1);
        }
    }

    void closed(Connection connection) {
        if (connection.loggedIn() && online.remove(connection.tel(), connection)) {
            announce(connection.tel(), 0);
        }
    }

    /** Stores the frame for the recipient under the next msg id and sends it if the recipient is online. */
    PqBoxHeader deliver(String recipient, PqBoxHeader.Builder frame) {
        PqBoxHeader stored = messages.store(recipient, frame.setReceiverUuid(recipient));
        send(recipient, stored);
        return stored;
    }

    /** Sends the frame to the recipient's main connection if it is online; false if it is not or the send fails. */
    boolean send(String recipient, PqBoxHeader frame) {
        Connection c = online.get(recipient);
        if (c == null) {
            return false;
        }
        try {
            c.send(frame);
            return true;
        } catch (IOException e) {
            Log.info("signal: send to " + recipient + " failed: " + e);
            c.close();
            return false;
        }
    }

    private void announce(String tel, int status) {
        Log.info("signal: " + tel + (status == 1 ? " online" : " offline"));
        for (String other : online.keySet()) {
            if (other.equals(tel)) {
                continue;
            }
            send(other, Frames.push(TYPE.Member_status_notification, boxId, other)
                    .setNotification(Notification.newBuilder().setMemberStatus(
                            MemberStatusNotification.newBuilder().setMemberUuid(tel).setStatus(status)))
                    .build());
        }
    }
}
