package com.elletra.akbox;

import com.elletra.akbox.utils.AppUtils;
import com.elletra.libsignal.SignalMsgUtils;
import com.elletra.libsignal.SignalSocket;
import com.elletra.libsignal.bean.CertInfo;
import com.elletra.libsignal.bean.ServerInfo;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.PqRtcMsg;
import com.elletra.libsignal.proto.ResponseOuterClass.MemberMsg;
import com.elletra.pjsip.PQSSLNative;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The other member of the box in the chat tests, driven from the test side (one Robolectric JVM runs
 * one app). It does what another phone running the app does, with the app's own classes: its key and
 * CSR come from PQSSLNative.genPKeyCSR, it registers through the box's HTTPS api (validate, register),
 * keeps the issued app / box / CA certificates in a directory of its own and logs in on the
 * signalling port through SignalSocket (mutual TLS), then builds, encrypts and decrypts PqRtc_Msg
 * frames with SignalMsgUtils and PQSSLNative as SignalManager and UpDownManager do.
 */
final class ChatPeer implements AutoCloseable {

    private static final int CHUNK = 131072;

    final String tel;
    private final String password = "peer-secret";
    private final BoxProcess box;
    private final String privateKey;
    private final ServerInfo serverInfo;
    private final BlockingQueue<PqBoxHeader> received = new LinkedBlockingQueue<>();
    private SignalSocket socket;
    /** The session key and IV that the last decrypt opened. */
    String[] lastSecrets;

    private ChatPeer(BoxProcess box, String tel, String privateKey, Path certDir) {
        this.box = box;
        this.tel = tel;
        this.privateKey = privateKey;
        this.serverInfo = new ServerInfo("127.0.0.1", box.signalPort, box.boxId, tel, "",
                new CertInfo(certDir.toString(), privateKey, password));
    }

    /** Registers tel on the box (inviteCode "" for the box's first member) and logs it in. */
    static ChatPeer registerAndLogIn(BoxProcess box, String tel, String inviteCode) throws Exception {
        String[] keyAndCsr = PQSSLNative.genPKeyCSR("peer-secret");
        JsonObject validate = new JsonObject();
        validate.addProperty("code", inviteCode);
        validate.addProperty("boxId_check", AppUtils.getBoxIdCheck(box.boxId));
        validate.addProperty("tel", tel);
        validate.addProperty("invited", !inviteCode.isEmpty());
        expect200(post(box, "/api/validate", validate));
        JsonObject register = new JsonObject();
        register.addProperty("tel", tel);
        register.addProperty("password", "peer-secret");
        register.addProperty("csr", keyAndCsr[1]);
        JsonObject reply = expect200(post(box, "/api/register", register));
        String bundle = reply.getAsJsonObject("data").get("cert").getAsString();
        String[] pems = bundle.split("(?<=-----END CERTIFICATE-----)");
        Path dir = Files.createTempDirectory("peer-" + tel);
        String[] names = {"app.pem", "box.pem", "ca.pem"};
        for (int i = 0; i < names.length; i++) {
            Files.write(dir.resolve(names[i]), pems[i].trim().getBytes(StandardCharsets.US_ASCII));
        }
        ChatPeer peer = new ChatPeer(box, tel, keyAndCsr[0], dir);
        peer.connect();
        return peer;
    }

    /** A new signalling connection and login; what was queued from an earlier one is dropped. */
    void connect() throws Exception {
        socket = new SignalSocket(serverInfo);
        socket.initSsl();
        received.clear();
        socket.setListener(data -> {
            try {
                received.add(PqBoxHeader.parseFrom(data));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        socket.send(SignalMsgUtils.buildLoginRequest(tel, 101001, tel, box.boxId, ""));
        int result = next(TYPE.Login_Response, h -> true).getResponse().getResult();
        if (result != 200) {
            throw new AssertionError("peer login refused: " + result);
        }
    }

    /** Sends a request frame built with SignalMsgUtils on the signalling connection; the reply is read with next(). */
    void send(byte[] frame) throws IOException {
        socket.send(frame);
    }

    /** The invite code the box gives this member for tel. */
    String inviteCode(String forTel) throws Exception {
        socket.send(SignalMsgUtils.buildInviteCodeRequest(tel, forTel));
        return next(TYPE.Invite_CodeResponse, h -> true).getResponse().getInviteCode().getInviteCode();
    }

    /** Every member's certificate by tel, as the box lists them. */
    Map<String, String> certificates() throws Exception {
        socket.send(SignalMsgUtils.buildGetMemberListRequest(tel, true, true, null));
        Map<String, String> certs = new HashMap<>();
        for (MemberMsg member : next(TYPE.Get_Member_List_Response, h -> true).getResponse().getGetMemberlist().getMemberMsgsList()) {
            certs.put(member.getTel(), member.getCert().getCert());
        }
        return certs;
    }

    /** Creates a group of this member and the others; returns its id. */
    String createGroup(String name, String... others) throws Exception {
        socket.send(SignalMsgUtils.buildGroupEstablishRequest(tel, name, Arrays.asList(others)));
        return next(TYPE.Group_Establish_Response, h -> true).getResponse().getGroupEstablish().getGroupUuid();
    }

    /** A text to a member or group, encrypted for the given members as SignalManager.sendEncryptedMessage does. */
    void sendText(String messageId, String to, boolean group, String text, Map<String, String> certs) throws IOException {
        String key = SignalMsgUtils.generateToken();
        String iv = SignalMsgUtils.generateShortId();
        PqRtcMsgOuterClass.SecParameterSet sec = SignalMsgUtils.newSecParameterSet(key, certs, iv,
                SignalMsgUtils.computeHmac(key.getBytes(), text.getBytes()));
        socket.send(SignalMsgUtils.buildRtcMsg(tel, messageId, to, sec,
                PQSSLNative.encodeByAES(key.getBytes(), text.getBytes(StandardCharsets.UTF_8), 0, iv), group));
    }

    /**
     * A picture, voice, video or file to a member, in fragments as UpDownManager.uploadFileChunks
     * sends them (a First fragment with the descriptor when above one chunk, then one encrypted
     * fragment per 128 KiB, the last one End), on an upload connection of its own; returns once the
     * box acked the End fragment.
     */
    void sendMedia(String messageId, String to, PqRtcMsgOuterClass.RtcMsgType type, String fileName, String encodeType,
                   byte[] data, int duration, byte[] thumb, Map<String, String> certs) throws Exception {
        BlockingQueue<PqBoxHeader> acks = new LinkedBlockingQueue<>();
        SignalSocket upload = new SignalSocket(serverInfo);
        upload.initSsl();
        upload.setListener(frame -> {
            try {
                acks.add(PqBoxHeader.parseFrom(frame));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        int seq = 0;
        if (data.length > CHUNK) {
            upload.send(chunk(messageId, to, type, PqRtcMsg.MarkType.First, fileName, encodeType, new byte[0], ++seq, data.length, duration, thumb, certs));
        }
        int offset = 0;
        do {
            int length = Math.min(CHUNK, data.length - offset);
            PqRtcMsg.MarkType mark = offset + length >= data.length ? PqRtcMsg.MarkType.End : PqRtcMsg.MarkType.Middle;
            upload.send(chunk(messageId, to, type, mark, fileName, encodeType, Arrays.copyOfRange(data, offset, offset + length),
                    ++seq, data.length, duration, thumb, certs));
            offset += length;
        } while (offset < data.length);
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            PqBoxHeader ack = acks.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (ack == null) {
                throw new AssertionError("the box did not take " + fileName);
            }
            if (ack.getType() == TYPE.PqRtc_Msg_Ack && ack.getRtcAck().getResult() != 202) {
                if (ack.getRtcAck().getResult() != 200) {
                    throw new AssertionError("the box refused " + fileName + ": " + ack.getRtcAck().getResult());
                }
                break;
            }
        }
        upload.close();
    }

    private byte[] chunk(String messageId, String to, PqRtcMsgOuterClass.RtcMsgType type, PqRtcMsg.MarkType mark, String fileName,
                         String encodeType, byte[] plain, int seq, long total, int duration, byte[] thumb, Map<String, String> certs) {
        String key = SignalMsgUtils.generateToken();
        String iv = SignalMsgUtils.generateShortId();
        String hmac = "";
        byte[] payload = plain;
        if (mark != PqRtcMsg.MarkType.First) {
            hmac = SignalMsgUtils.computeHmac(key.getBytes(), plain);
            payload = PQSSLNative.encodeByAES(key.getBytes(), plain, 0, iv);
        }
        return SignalMsgUtils.buildRtcMsg(tel, messageId, to, false, false, SignalMsgUtils.newSecParameterSet(key, certs, iv, hmac),
                payload, plain.length, type, mark, seq, encodeType, fileName, total, duration, thumb);
    }

    /** The plain payload of a relayed frame, decrypted with this member's private key. */
    byte[] decrypt(PqBoxHeader frame) {
        PqRtcMsg msg = frame.getRtcMsg();
        for (PqRtcMsgOuterClass.SessionKeyInfo info : msg.getSecparameterset().getSkInfoList()) {
            if (info.getUserId().equals(tel)) {
                byte[] key = PQSSLNative.decodeByRSAPrivateKey(privateKey.getBytes(), info.getSessionKeyE().toByteArray(), password);
                String iv = new String(PQSSLNative.decodeByRSAPrivateKey(privateKey.getBytes(), info.getIvE().toByteArray(), password));
                lastSecrets = new String[]{new String(key), iv};
                return PQSSLNative.decodeByAES(key, msg.getPayload().getData().toByteArray(), 0, iv);
            }
        }
        throw new AssertionError("no session key for " + tel + " in " + frame);
    }

    /** Downloads an announced file or video on a connection of its own, as UpDownManager.download does; the plain bytes. */
    byte[] download(String messageId) throws Exception {
        BlockingQueue<PqBoxHeader> frames = new LinkedBlockingQueue<>();
        SignalSocket connection = new SignalSocket(serverInfo);
        connection.initSsl();
        connection.setListener(frame -> {
            try {
                frames.add(PqBoxHeader.parseFrom(frame));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        connection.send(SignalMsgUtils.buildFileDownloadRequest(tel, messageId, 0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            PqBoxHeader frame = frames.poll(10, TimeUnit.SECONDS);
            if (frame == null || frame.getType() != TYPE.PqRtc_Msg) {
                throw new AssertionError("download of " + messageId + " broke off: " + frame);
            }
            if (frame.getRtcMsg().getFmark() != PqRtcMsg.MarkType.First) {
                out.write(decrypt(frame));
            }
            if (frame.getRtcMsg().getFmark() == PqRtcMsg.MarkType.End) {
                break;
            }
        }
        connection.close();
        return out.toByteArray();
    }

    /** The next frame of this type that matches, within 20 s; frames before it are dropped. */
    PqBoxHeader next(TYPE type, Predicate<PqBoxHeader> match) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            PqBoxHeader frame = received.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (frame == null) {
                throw new AssertionError(tel + " got no " + type + "\n" + box.log());
            }
            if (frame.getType() == type && match.test(frame)) {
                return frame;
            }
        }
    }

    /** The next chat message from the given sender. */
    PqBoxHeader nextMessageFrom(String sender) throws InterruptedException {
        return next(TYPE.PqRtc_Msg, h -> h.getSenderUuid().equals(sender));
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }

    private static JsonObject expect200(JsonObject reply) {
        if (reply.get("code").getAsInt() != 200) {
            throw new AssertionError("box refused: " + reply);
        }
        return reply;
    }

    /** A POST to the box's HTTPS api on loopback; the box's own CA is not known before register, so any certificate is taken. */
    private static JsonObject post(BoxProcess box, String path, JsonObject body) throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1:" + box.httpPort + path).openConnection();
        connection.setSSLSocketFactory(context.getSocketFactory());
        connection.setHostnameVerifier((host, session) -> true);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
