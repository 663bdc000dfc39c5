// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/** Accepts the app's mutual-TLS signalling connections (client certificate required) on the signal port. */
final class SignalServer {
    private final SSLServerSocket serverSocket;
    private final Accounts accounts;
    private final Router router;
    private final Sessions sessions;
    private final String boxId;

    SignalServer(SSLContext context, InetAddress bind, int port, Accounts accounts, Router router,
                 Sessions sessions, String boxId) throws IOException {
        serverSocket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 50, bind);
        serverSocket.setNeedClientAuth(true);
        this.accounts = accounts;
        this.router = router;
        this.sessions = sessions;
        this.boxId = boxId;
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    void start() {
        Thread t = new Thread(this::acceptLoop, "signal-accept");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // stopping
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                SSLSocket socket = (SSLSocket) serverSocket.accept();
                new Connection(socket, accounts, router, sessions, boxId).start();
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                Log.info("signal: accept failed: " + e);
            }
        }
    }
}
