// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/**
 * The box's SIP registrar and proxy on --sip-port, over TLS with client certificates (as the
 * signalling server: a connection belongs to the member whose certificate it presents).
 * - REGISTER binds the member's SIP account (its sipAccId, which the To URI must name) to the
 *   connection it came on, for the Expires asked for (0 removes it); the binding also ends when
 *   the connection closes.
 * - Any other request is relayed to the connection of the account its Request-URI names: the
 *   proxy puts its own Via on top (and a Record-Route on INVITE, so the whole dialog - ACK, BYE -
 *   passes here too), and a response comes back, its Via taken off, on the connection the request
 *   came from. A new INVITE must come from the account its From names (else 403).
 * - An account the box does not have is answered 404 Not Found, one that is not registered 480
 *   Temporarily Unavailable (an ACK is dropped instead).
 * The relay is stateless apart from remembering, per branch it sent, where the answer goes: the
 * callee's user agent answers CANCEL, busy (486), decline (603) and BYE itself.
 */
final class SipProxy {
    private static final int DEFAULT_EXPIRES = 3600;
    private static final long BRANCH_KEEP_MS = 5 * 60_000L;

    private final SSLServerSocket serverSocket;
    private final Accounts accounts;
    /** sipAccId -> its registration. */
    private final Map<String, Binding> bindings = new ConcurrentHashMap<>();
    /** branch of a relayed request -> the connection its responses go back to. */
    private final Map<String, Sent> sent = new ConcurrentHashMap<>();

    private static final class Binding {
        final Peer peer;
        final long expiresAt;

        Binding(Peer peer, long expiresAt) {
            this.peer = peer;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Sent {
        final Peer origin;
        final long at = System.currentTimeMillis();

        Sent(Peer origin) {
            this.origin = origin;
        }
    }

    SipProxy(SSLContext mutual, InetAddress bind, int port, Accounts accounts) throws IOException {
        serverSocket = (SSLServerSocket) mutual.getServerSocketFactory().createServerSocket(port, 50, bind);
        serverSocket.setNeedClientAuth(true);
        this.accounts = accounts;
    }

    /** Starts accepting connections; returns the port it listens on. */
    int start() {
        Thread t = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    new Peer((SSLSocket) serverSocket.accept()).start();
                } catch (SocketException e) {
                    return;
                } catch (IOException e) {
                    Log.info("sip: accept failed: " + e);
                }
            }
        }, "sip-accept");
        t.setDaemon(true);
        t.start();
        return serverSocket.getLocalPort();
    }

    /** One member's TLS connection. */
    private final class Peer {
        private final SSLSocket socket;
        private OutputStream out;
        private Accounts.Account account;

        Peer(SSLSocket socket) {
            this.socket = socket;
        }

        void start() {
            Thread t = new Thread(this::run, "sip-" + socket.getRemoteSocketAddress());
            t.setDaemon(true);
            t.start();
        }

        private void run() {
            try {
                socket.startHandshake();
                Certificate[] chain = socket.getSession().getPeerCertificates();
                account = accounts.byCertificate(CertAuthority.fingerprint((X509Certificate) chain[0]));
                if (account == null) {
                    Log.info("sip: refused " + socket.getRemoteSocketAddress() + ": certificate of no member");
                    return;
                }
                out = socket.getOutputStream();
                InputStream in = new BufferedInputStream(socket.getInputStream());
                for (SipMessage m = SipMessage.read(in); m != null; m = SipMessage.read(in)) {
                    Log.info("sip: " + account.sipAccId + " -> " + m.startLine);
                    if (m.isRequest()) {
                        request(this, m);
                    } else {
                        response(m);
                    }
                }
            } catch (IOException | RuntimeException e) {
                Log.info("sip: connection " + socket.getRemoteSocketAddress() + " ended: " + e);
            } finally {
                bindings.values().removeIf(b -> b.peer == this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
            }
        }

        synchronized void send(SipMessage m) {
            try {
                out.write(m.encode());
                out.flush();
            } catch (IOException e) {
                Log.info("sip: cannot send to " + account.sipAccId + ": " + e);
            }
        }

        /** This end of the connection as a SIP URI host:port, as the member reaches the box. */
        String hostPort() {
            return socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
        }
    }

    private void request(Peer from, SipMessage m) {
        String method = m.method();
        String self = String.valueOf(from.account.sipAccId);
        if (method.equals("REGISTER")) {
            register(from, m, self);
            return;
        }
        String maxForwards = m.header("Max-Forwards");
        int hops = maxForwards == null ? 70 : Integer.parseInt(maxForwards.trim());
        if (hops <= 0) {
            reply(from, m, 483, "Too Many Hops");
            return;
        }
        String route = m.header("Route");
        if (route != null && route.contains(from.hostPort())) {
            m.removeFirst("Route");
        }
        boolean newDialog = method.equals("INVITE") && !m.header("To").contains(";tag=");
        if (newDialog && !self.equals(SipMessage.user(m.header("From")))) {
            reply(from, m, 403, "Forbidden");
            return;
        }
        String target = SipMessage.user(m.requestUri());
        Binding binding = target == null ? null : bindings.get(target);
        if (binding != null && binding.expiresAt < System.currentTimeMillis()) {
            bindings.remove(target, binding);
            binding = null;
        }
        if (binding == null) {
            if (method.equals("ACK")) {
                return;
            }
            if (isAccount(target)) {
                reply(from, m, 480, "Temporarily Unavailable");
            } else {
                reply(from, m, 404, "Not Found");
            }
            return;
        }
        String branch = "z9hG4bK" + Crypto.sha256Hex(m.header("Call-ID") + SipMessage.branch(m.header("Via"))).substring(0, 24);
        m.set("Max-Forwards", String.valueOf(hops - 1));
        m.addFirst("Via", "SIP/2.0/TLS " + from.hostPort() + ";branch=" + branch);
        if (method.equals("INVITE")) {
            m.addFirst("Record-Route", "<sip:" + from.hostPort() + ";transport=tls;lr>");
        }
        long now = System.currentTimeMillis();
        sent.values().removeIf(s -> now - s.at > BRANCH_KEEP_MS);
        sent.put(branch, new Sent(from));
        binding.peer.send(m);
    }

    private void response(SipMessage m) {
        String via = m.header("Via");
        Sent s = via == null ? null : sent.get(String.valueOf(SipMessage.branch(via)));
        if (s == null) {
            Log.info("sip: dropped response of no relayed request: " + m.startLine);
            return;
        }
        m.removeFirst("Via");
        s.origin.send(m);
    }

    private void register(Peer from, SipMessage m, String self) {
        if (!self.equals(SipMessage.user(m.header("To")))) {
            reply(from, m, 403, "Forbidden");
            return;
        }
        String contact = m.header("Contact");
        int expires = DEFAULT_EXPIRES;
        String asked = m.header("Expires");
        if (contact != null && contact.contains(";expires=")) {
            asked = contact.substring(contact.indexOf(";expires=") + 9).split("[;,]")[0];
        }
        if (asked != null) {
            expires = Integer.parseInt(asked.trim());
        }
        SipMessage ok = m.response(200, "OK");
        if (contact == null) {
            Binding b = bindings.get(self);
            if (b != null) {
                ok.headers.add(new String[]{"Contact", "<sip:" + self + "@" + from.hostPort() + ">;expires="
                        + Math.max(0, (b.expiresAt - System.currentTimeMillis()) / 1000)});
            }
        } else if (expires == 0 || contact.trim().equals("*")) {
            bindings.remove(self);
        } else {
            bindings.put(self, new Binding(from, System.currentTimeMillis() + expires * 1000L));
            String uri = contact.contains("<") ? contact.substring(0, contact.indexOf('>') + 1) : contact.split(";")[0];
            ok.headers.add(new String[]{"Contact", uri + ";expires=" + expires});
        }
        from.send(ok);
    }

    private boolean isAccount(String sipAccId) {
        for (Accounts.Account a : accounts.all()) {
            if (String.valueOf(a.sipAccId).equals(sipAccId)) {
                return true;
            }
        }
        return false;
    }

    private void reply(Peer to, SipMessage request, int status, String reason) {
        Log.info("sip: " + request.method() + " " + request.requestUri() + " answered " + status);
        to.send(request.response(status, reason));
    }
}
