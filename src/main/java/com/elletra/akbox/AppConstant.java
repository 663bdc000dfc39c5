/*
 * Mutable public static defaults for the network endpoints: multicast group and port, box and
 * server addresses, server, media, SIP and base RTP ports, and a push token.
 */
package com.elletra.akbox;

public class AppConstant {
    public static String multicastAddress = "239.255.255.250";//组播地址
    public static int multicastPort = 2022;
    public static String boxAddress = "";
    public static String serverAddress = "192.168.0.175";
    public static int serverPort = 18008;
    public static int mediaPort = 18012;
    public static int sipPort = 5061;
    public static int rtpPortBase = 50000;
    public static String pushToken = "";
}
