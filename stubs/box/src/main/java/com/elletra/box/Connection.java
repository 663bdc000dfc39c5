// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.ResponseOuterClass.Response;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

/**
 * One mutual-TLS signalling connection. Its member is the one whose certificate (issued at
 * registration) the client presented; every frame on it is that member's. The app opens one main
 * connection, which logs in, and one more per file transfer, which does not.
 */
final class Connection {
    /** The app sends a keepalive every 30 s once logged in; a connection silent this long is dropped. */
    private static final int READ_TIMEOUT_MS = 120_000;

    private final SSLSocket socket;
    private final Accounts accounts;
    private final Router router;
    private final Sessions sessions;
    private final String boxId;
    private OutputStream out;
    private volatile String tel;
    private volatile boolean loggedIn;

    Connection(SSLSocket socket, Accounts accounts, Router router, Sessions sessions, String boxId) {
        this.socket = socket;
        this.boxId = boxId;
        this.accounts = accounts;
        this.router = router;
        this.sessions = sessions;
    }

    void start() {
        Thread t = new Thread(this::run, "signal-" + socket.getRemoteSocketAddress());
        t.setDaemon(true);
        t.start();
    }

    /** The member's tel. */
    String tel() {
        return tel;
    }

    boolean loggedIn() {
        return loggedIn;
    }

    void setLoggedIn() {
        loggedIn = true;
    }

    synchronized void send(PqBoxHeader frame) throws IOException {
        out.write(Frames.encode(frame));
        out.flush();
    }

    /** Answers a request of this connection's member (see Frames.reply). */
    void reply(PqBoxHeader request, TYPE type, Response.Builder response) throws IOException {
        send(Frames.reply(request, type, boxId).setResponse(response).build());
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void run() {
        try {
            socket.setSoTimeout(READ_TIMEOUT_MS);
            socket.startHandshake();
            Accounts.Account account = identify();
            if (account == null) {
                Log.info("signal: refused " + socket.getRemoteSocketAddress() + ": certificate of no member");
                return;
            }
            tel = account.tel;
            out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            byte[] payload;
            while ((payload = Frames.read(in)) != null) {
                router.dispatch(this, PqBoxHeader.parseFrom(payload));
            }
        } catch (SocketTimeoutException e) {
            Log.info("signal: " + tel + " silent for " + READ_TIMEOUT_MS / 1000 + " s, dropped");
        } catch (IOException | RuntimeException e) {
            Log.info("signal: " + (tel == null ? socket.getRemoteSocketAddress() : tel) + " closed: " + e);
        } finally {
            close();
            if (tel != null) {
                sessions.closed(this);
            }
        }
    }

    private Accounts.Account identify() throws SSLPeerUnverifiedException {
        Certificate[] chain = socket.getSession().getPeerCertificates();
        if (chain.length == 0 || !(chain[0] instanceof X509Certificate)) {
            return null;
        }
        return accounts.byCertificate(CertAuthority.fingerprint((X509Certificate) chain[0]));
    }
}
