// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.PqLanDevSearch.LanDevSearchRequest;
import com.elletra.libsignal.proto.PqLanDevSearch.LanDevSearchResponse;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.Arrays;

/**
 * Answers the app's LAN search (BoxLoginFragment): a bare LanDevSearchRequest{type "request",
 * boxId_check} datagram to 239.255.255.250:2022 gets, when boxId_check is this box's, a bare
 * LanDevSearchResponse{type "response", code 200, session_id of the request, ipAddr = the address
 * the box announces} sent to the same group and port (the app listens there). The socket joins
 * the group on the interface of the bind address (loopback by default), so the traffic stays on
 * this machine. When multicast cannot be set up the box runs on without it.
 */
final class LanDiscovery {
    static final String GROUP = "239.255.255.250";

    private final BoxRecord box;
    private final String announce;
    private final InetAddress bind;
    private final int port;
    private MulticastSocket socket;

    LanDiscovery(BoxRecord box, String announce, InetAddress bind, int port) {
        this.box = box;
        this.announce = announce;
        this.bind = bind;
        this.port = port;
    }

    /** False (with the reason logged) when multicast is not available here. */
    boolean start() {
        try {
            InetAddress group = InetAddress.getByName(GROUP);
            NetworkInterface nif = bind.isAnyLocalAddress() ? null : NetworkInterface.getByInetAddress(bind);
            socket = new MulticastSocket(port);
            socket.setTimeToLive(1);
            if (nif != null) {
                socket.setNetworkInterface(nif);
                socket.joinGroup(new InetSocketAddress(group, port), nif);
            } else {
                socket.joinGroup(group);
            }
        } catch (IOException | RuntimeException e) {
            Log.info("lan: discovery off (" + e + ")");
            if (socket != null) {
                socket.close();
            }
            return false;
        }
        Thread t = new Thread(this::receiveLoop, "lan-discovery");
        t.setDaemon(true);
        t.start();
        return true;
    }

    void stop() {
        if (socket != null) {
            socket.close();
        }
    }

    private void receiveLoop() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                LanDevSearchRequest request;
                try {
                    request = LanDevSearchRequest.parseFrom(Arrays.copyOf(packet.getData(), packet.getLength()));
                } catch (InvalidProtocolBufferException e) {
                    continue;
                }
                if (!"request".equals(request.getType()) || !box.matchesCheck(request.getBoxIdCheck())) {
                    continue;
                }
                byte[] reply = LanDevSearchResponse.newBuilder()
                        .setType("response")
                        .setCode(200)
                        .setSessionId(request.getSessionId())
                        .setIpAddr(announce)
                        .build().toByteArray();
                socket.send(new DatagramPacket(reply, reply.length, InetAddress.getByName(GROUP), port));
                Log.info("lan: answered " + packet.getAddress() + " with " + announce);
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    Log.info("lan: " + e);
                }
            }
        }
    }
}
