package com.elletra.box;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.net.ssl.SSLContext;

/**
 * Box replacement: a stand-in for the home box server the app talks to (the real one is not to
 * be had). It serves, on the bind address (loopback by default):
 * - HTTPS REST (HttpApi) on --http-port: server ports, validate, register;
 * - mutual-TLS signalling (SignalServer) on --signal-port: login, keepalive, box owner, members,
 *   invite codes, groups and their notifications, chat relay and file transfer, pull of stored frames;
 * - LAN discovery (LanDiscovery) on the multicast group 239.255.255.250, --lan-port.
 * Accounts, groups, owner, invite codes, stored frames and the CA live in --data, so a restart
 * keeps them. Once everything listens it prints one line on standard output:
 * "box ready http=PORT signal=PORT sip=PORT lan=PORT|off box-id=ID data=DIR".
 */
public final class BoxServer {
    private BoxServer() {
    }

    public static void main(String[] args) throws Exception {
        BoxOptions options;
        try {
            options = BoxOptions.parse(args);
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());
            System.exit(2);
            return;
        }
        Files.createDirectories(options.dataDir);
        InetAddress bind = InetAddress.getByName(options.bind);

        BoxRecord box = new BoxRecord(options.dataDir, options.boxId);
        Accounts accounts = new Accounts(options.dataDir);
        Groups groups = new Groups(options.dataDir);
        MessageStore messages = new MessageStore(options.dataDir);
        CertAuthority ca = new CertAuthority(options.dataDir, box.boxId());
        Sessions sessions = new Sessions(messages, box.boxId());

        Router router = new Router();
        new MemberHandler(accounts, sessions, box.boxId()).register(router);
        new BoxHandler(box, accounts).register(router);
        new GroupHandler(groups, accounts, sessions).register(router);
        new PullHandler(messages).register(router);
        new ChatHandler(accounts, groups, messages, sessions, options.dataDir, box.boxId()).register(router);

        SSLContext mutual = ca.mutualContext();
        SignalServer signal = new SignalServer(mutual, bind, options.signalPort, accounts, router, sessions, box.boxId());
        options.sipPort = new SipProxy(mutual, bind, options.sipPort, accounts).start();
        HttpApi http = new HttpApi(ca.serverContext(), new InetSocketAddress(bind, options.httpPort), box,
                new Registrar(box, accounts, ca), signal.port(), options.sipPort);
        LanDiscovery lan = options.lanPort == 0 ? null
                : new LanDiscovery(box, options.announce, bind, options.lanPort);

        signal.start();
        http.start();
        boolean lanOn = lan != null && lan.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            http.stop();
            signal.stop();
            if (lan != null) {
                lan.stop();
            }
        }));
        System.out.println("box ready http=" + http.port() + " signal=" + signal.port() + " sip=" + options.sipPort
                + " lan=" + (lanOn ? String.valueOf(options.lanPort) : "off") + " box-id=" + box.boxId()
                + " data=" + options.dataDir.toAbsolutePath());
        System.out.flush();
        Thread.currentThread().join();
    }
}
