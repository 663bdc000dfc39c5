// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Command-line flags of the box. Port defaults are the app's (AppConstant: serverPort 18008,
 * mediaPort 18012, sipPort 5061; LAN discovery on AppConstant.multicastPort 2022). A port of 0 lets the
 * system choose one; the ready line tells which.
 */
final class BoxOptions {
    int httpPort = 18008;
    int signalPort = 18012;
    int sipPort = 5061;
    int lanPort = 2022;
    Path dataDir = Paths.get("box-data");
    String boxId;
    String bind = "127.0.0.1";
    String announce = "127.0.0.1";

    static final String USAGE = "usage: java -jar box.jar [--http-port N] [--signal-port N] [--sip-port N]"
            + " [--lan-port N (0: no LAN discovery)] [--data DIR] [--box-id ID] [--bind ADDR] [--announce ADDR]";

    static BoxOptions parse(String[] args) {
        BoxOptions o = new BoxOptions();
        for (int i = 0; i < args.length; i++) {
            String flag = args[i];
            if (flag.equals("-h") || flag.equals("--help")) {
                throw new IllegalArgumentException(USAGE);
            }
            if (i + 1 >= args.length) {
                throw new IllegalArgumentException("missing value for " + flag + "\n" + USAGE);
            }
            String value = args[++i];
            switch (flag) {
                case "--http-port": o.httpPort = port(flag, value); break;
                case "--signal-port": o.signalPort = port(flag, value); break;
                case "--sip-port": o.sipPort = port(flag, value); break;
                case "--lan-port": o.lanPort = port(flag, value); break;
                case "--data": o.dataDir = Paths.get(value); break;
                case "--box-id": o.boxId = value; break;
                case "--bind": o.bind = value; break;
                case "--announce": o.announce = value; break;
                default: throw new IllegalArgumentException("unknown flag " + flag + "\n" + USAGE);
            }
        }
        return o;
    }

    private static int port(String flag, String value) {
        try {
            int port = Integer.parseInt(value);
            if (port >= 0 && port <= 65535) {
                return port;
            }
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw new IllegalArgumentException("bad port for " + flag + ": " + value);
    }
}
