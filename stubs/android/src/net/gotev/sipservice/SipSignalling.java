/*
 * Part of the stand-in for gotev sipservice (the library, a pjsip wrapper with native code, is not
 * served): the SIP signalling of SipService, handed to the served SIP stack JAIN-SIP (javax.sip
 * jain-sip-ri). One stack with one TLS listening point serves all accounts; every request goes to
 * the account's server (host:port, TLS) as outbound proxy, which relays calls between accounts.
 *
 * Calls follow pjsip's invite states, reported as the library reports them (pjsip_inv_state):
 * 1 CALLING (INVITE sent), 3 EARLY (180 received / sent), 4 CONNECTING (200 received, or sent when
 * answering), 5 CONFIRMED (ACK sent / received), 6 DISCONNECTED, with the SIP status that ended
 * the call (486 busy, 603 declined, 487 cancelled, 404/480 from the server, 408 no answer, 200
 * for a call ended by BYE). A call that was confirmed reports its statistics (connected seconds)
 * right before its DISCONNECTED state. An INVITE for an account that already has a call is
 * answered 486 Busy Here.
 *
 * Media is a device this build does not have (no RTP): the SDP offer and answer announce audio and,
 * for video calls, video, so the other side learns whether the call is a video call; mute and
 * video mute are flags of the call.
 */
package net.gotev.sipservice;

import android.util.Log;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import gov.nist.javax.sip.SipStackImpl;
import gov.nist.javax.sip.address.AddressFactoryImpl;
import gov.nist.javax.sip.header.HeaderFactoryImpl;
import gov.nist.javax.sip.message.MessageFactoryImpl;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.Transaction;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * Queues every command and stack event onto one worker thread through run(), which logs and drops
 * any exception a task throws. The first register or makeCall builds the single stack, provider
 * and factories in start(), on a port found by briefly opening a free ServerSocket; later calls
 * reuse them. Calls live in the shared calls map under ids from an incrementing counter, and stack
 * events find their call by matching the Call-ID of the stored INVITE. A successful REGISTER
 * schedules a refresh at three quarters of the granted expiry, and the refresh is sent only while
 * that same account object is still active in SipService.
 */
final class SipSignalling implements SipListener {

    private static final String TAG = "SipSignalling";

    static final int CALLING = 1;
    static final int EARLY = 3;
    static final int CONNECTING = 4;
    static final int CONFIRMED = 5;
    static final int DISCONNECTED = 6;

    private static final int REGISTER_EXPIRES = 3600;
    private static final String AUDIO_CODEC = "PCMU/8000";

    /** Where the results go (SipService broadcasts them). */
    interface Events {
        void registration(String accountID, int code);

        void callState(String accountID, int callID, int state, int status, long connectTimestamp);

        void incomingCall(String accountID, int callID, String displayName, String remoteUri, boolean isVideo);

        void callStats(int callID, int duration, String audioCodec, int status);
    }

    /** One call of an account. */
    private static final class Call {
        final int id;
        final SipAccount account;
        final boolean incoming;
        boolean video;
        Request invite;
        ClientTransaction inviteTx;
        ServerTransaction serverTx;
        String localTag;
        Dialog dialog;
        int state;
        long connectedAt;
        boolean provisional;
        boolean hangUpPending;
        boolean mute;
        boolean videoMute;

        Call(int id, SipAccount account, boolean incoming) {
            this.id = id;
            this.account = account;
            this.incoming = incoming;
        }
    }

    private final Events events;
    /** Commands and stack events run one after the other on this thread. */
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final AtomicInteger nextCallId = new AtomicInteger();
    private final Map<Integer, Call> calls = new HashMap<>();
    private SipStack stack;
    private SipProvider provider;
    private AddressFactory addresses;
    private HeaderFactory headers;
    private MessageFactory messages;
    private String localIp;
    private int localPort;

    SipSignalling(Events events) {
        this.events = events;
    }

    private void run(String what, Task task) {
        thread.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                Log.e(TAG, what + " failed", e);
            }
        });
    }

    private interface Task {
        void run() throws Exception;
    }

    // ---------------------------------------------------------------- commands

    /** Registers (or registers again) the account with its server. */
    void register(SipAccount account) {
        run("register", () -> {
            try {
                start(account.data.host, (int) account.data.port);
                sendRegister(account);
            } catch (Exception e) {
                Log.w(TAG, "cannot register " + account.data.getCallId() + ": " + e);
                events.registration(account.data.getCallId(), Response.SERVICE_UNAVAILABLE);
            }
        });
    }

    /** Places a call; returns its call id. */
    int makeCall(SipAccount account, String numberToCall, boolean isVideo) {
        Call call = new Call(nextCallId.getAndIncrement(), account, false);
        call.video = isVideo;
        run("makeCall", () -> {
            synchronized (calls) {
                calls.put(call.id, call);
            }
            try {
                start(account.data.host, (int) account.data.port);
                Request invite = newRequest(account, Request.INVITE, numberToCall, provider.getNewCallId(), 1);
                invite.setContent(sdp(isVideo, isVideo), headers.createContentTypeHeader("application", "sdp"));
                call.invite = invite;
                call.inviteTx = provider.getNewClientTransaction(invite);
                call.dialog = call.inviteTx.getDialog();
                call.inviteTx.sendRequest();
                setState(call, CALLING, 0);
            } catch (Exception e) {
                Log.w(TAG, "cannot call " + numberToCall + ": " + e);
                setState(call, CALLING, 0);
                end(call, Response.SERVICE_UNAVAILABLE);
            }
        });
        return call.id;
    }

    void accept(int callID, boolean isVideo) {
        run("accept", () -> {
            Call call = call(callID);
            if (call == null || !call.incoming || call.state >= CONNECTING) {
                return;
            }
            Response ok = response(call, Response.OK);
            boolean video = call.video && isVideo;
            ok.setContent(sdp(call.video, video), headers.createContentTypeHeader("application", "sdp"));
            call.video = video;
            call.serverTx.sendResponse(ok);
            call.dialog = call.serverTx.getDialog();
            setState(call, CONNECTING, Response.OK);
        });
    }

    void decline(int callID) {
        run("decline", () -> {
            Call call = call(callID);
            if (call != null && call.incoming && call.state < CONNECTING) {
                call.serverTx.sendResponse(response(call, Response.DECLINE));
                end(call, Response.DECLINE);
            }
        });
    }

    void hangUp(int callID) {
        run("hangUp", () -> {
            Call call = call(callID);
            if (call == null) {
                return;
            }
            if (call.incoming && call.state < CONNECTING) {
                call.serverTx.sendResponse(response(call, Response.DECLINE));
                end(call, Response.DECLINE);
            } else if (!call.incoming && call.state < CONNECTING) {
                if (call.provisional) {
                    provider.getNewClientTransaction(call.inviteTx.createCancel()).sendRequest();
                } else {
                    // A CANCEL may only follow a provisional response: sent when one arrives.
                    call.hangUpPending = true;
                }
            } else {
                bye(call);
                end(call, Response.OK);
            }
        });
    }

    void setMute(int callID, boolean mute) {
        run("setMute", () -> {
            Call call = call(callID);
            if (call != null) {
                call.mute = mute;
            }
        });
    }

    void setVideoMute(int callID, boolean mute) {
        run("setVideoMute", () -> {
            Call call = call(callID);
            if (call != null) {
                call.videoMute = mute;
            }
        });
    }

    private Call call(int callID) {
        synchronized (calls) {
            return calls.get(callID);
        }
    }

    // ---------------------------------------------------------------- stack

    private void start(String host, int port) throws Exception {
        if (provider != null) {
            return;
        }
        localIp = localAddressTowards(host, port);
        try (ServerSocket free = new ServerSocket(0)) {
            localPort = free.getLocalPort();
        }
        // The stack is made directly, not through SipFactory: the stack loads SipTlsLayer with the
        // class loader of its own classes, which must be this one's (SipFactory may live in another,
        // e.g. the system class loader under Robolectric, which would make a second SipService).
        Properties properties = new Properties();
        properties.setProperty("javax.sip.STACK_NAME", "sipservice");
        properties.setProperty("gov.nist.javax.sip.NETWORK_LAYER", SipTlsLayer.class.getName());
        properties.setProperty("gov.nist.javax.sip.TLS_CLIENT_PROTOCOLS", "TLSv1.2");
        properties.setProperty("gov.nist.javax.sip.ENABLED_CIPHER_SUITES",
                "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384");
        stack = new SipStackImpl(properties);
        addresses = new AddressFactoryImpl();
        headers = new HeaderFactoryImpl();
        messages = new MessageFactoryImpl();
        ListeningPoint point = stack.createListeningPoint(localIp, localPort, ListeningPoint.TLS);
        provider = stack.createSipProvider(point);
        provider.addSipListener(this);
    }

    /** The local address the system would use to reach the server (no packet is sent). */
    private static String localAddressTowards(String host, int port) throws Exception {
        try (DatagramSocket probe = new DatagramSocket()) {
            probe.connect(InetAddress.getByName(host), port);
            return probe.getLocalAddress().getHostAddress();
        }
    }

    private SipURI serverUri(SipAccount account) throws Exception {
        SipURI uri = addresses.createSipURI(null, account.data.host);
        uri.setPort((int) account.data.port);
        uri.setTransportParam(ListeningPoint.TLS);
        return uri;
    }

    private Address aor(SipAccount account, String user) throws Exception {
        return addresses.createAddress(addresses.createSipURI(user, account.data.realm));
    }

    private ContactHeader contact(SipAccount account) throws Exception {
        SipURI uri = addresses.createSipURI(account.data.username, localIp);
        uri.setPort(localPort);
        uri.setTransportParam(ListeningPoint.TLS);
        return headers.createContactHeader(addresses.createAddress(uri));
    }

    /** A new out-of-dialog request from the account to the user (to the server itself for REGISTER). */
    private Request newRequest(SipAccount account, String method, String toUser, CallIdHeader callId, long cseq)
            throws Exception {
        boolean register = Request.REGISTER.equals(method);
        javax.sip.address.URI target = register ? serverUri(account)
                : addresses.createSipURI(toUser, account.data.realm);
        ArrayList<ViaHeader> via = new ArrayList<>();
        via.add(headers.createViaHeader(localIp, localPort, ListeningPoint.TLS, null));
        FromHeader from = headers.createFromHeader(aor(account, account.data.username), Long.toHexString(System.nanoTime()));
        ToHeader to = headers.createToHeader(aor(account, register ? account.data.username : toUser), null);
        Request request = messages.createRequest(target, method, callId, headers.createCSeqHeader(cseq, method),
                from, to, via, headers.createMaxForwardsHeader(70));
        request.addHeader(contact(account));
        if (!register) {
            SipURI proxy = serverUri(account);
            proxy.setLrParam();
            request.addHeader(headers.createRouteHeader(addresses.createAddress(proxy)));
        }
        return request;
    }

    private void sendRegister(SipAccount account) throws Exception {
        if (account.registerCallId == null) {
            account.registerCallId = provider.getNewCallId();
        }
        Request register = newRequest(account, Request.REGISTER, null, account.registerCallId, ++account.registerCSeq);
        register.addHeader(headers.createExpiresHeader(REGISTER_EXPIRES));
        provider.getNewClientTransaction(register).sendRequest();
    }

    private Response response(Call call, int status) throws Exception {
        Response response = messages.createResponse(status, call.invite);
        ((ToHeader) response.getHeader(ToHeader.NAME)).setTag(call.localTag);
        response.addHeader(contact(call.account));
        return response;
    }

    private void bye(Call call) throws Exception {
        Request bye = call.dialog.createRequest(Request.BYE);
        call.dialog.sendRequest(provider.getNewClientTransaction(bye));
    }

    /** SDP for a session without RTP: audio, and video when offered (port 0 when offered but declined). */
    private String sdp(boolean videoLine, boolean videoOn) {
        long session = System.currentTimeMillis();
        String sdp = "v=0\r\n"
                + "o=- " + session + " " + session + " IN IP4 " + localIp + "\r\n"
                + "s=-\r\n"
                + "c=IN IP4 " + localIp + "\r\n"
                + "t=0 0\r\n"
                + "m=audio 9 RTP/AVP 0\r\n"
                + "a=rtpmap:0 " + AUDIO_CODEC + "\r\n";
        if (videoLine) {
            sdp += "m=video " + (videoOn ? 9 : 0) + " RTP/AVP 96\r\n"
                    + "a=rtpmap:96 H264/90000\r\n";
        }
        return sdp;
    }

    private static boolean offersVideo(Request request) {
        byte[] body = request.getRawContent();
        if (body == null) {
            return false;
        }
        for (String line : new String(body, StandardCharsets.UTF_8).split("\r?\n")) {
            if (line.startsWith("m=video ") && !line.startsWith("m=video 0 ")) {
                return true;
            }
        }
        return false;
    }

    private void setState(Call call, int state, int status) {
        call.state = state;
        if (state == CONFIRMED) {
            call.connectedAt = System.currentTimeMillis();
        }
        events.callState(call.account.data.getCallId(), call.id, state, status, call.connectedAt);
    }

    /** Ends the call: its statistics if it was confirmed, then DISCONNECTED with the status. */
    private void end(Call call, int status) {
        if (call.state == DISCONNECTED) {
            return;
        }
        if (call.connectedAt > 0) {
            int seconds = (int) ((System.currentTimeMillis() - call.connectedAt) / 1000);
            events.callStats(call.id, seconds, AUDIO_CODEC, status);
        }
        setState(call, DISCONNECTED, status);
        synchronized (calls) {
            calls.remove(call.id);
        }
    }

    private Call callOf(Transaction transaction, CallIdHeader callId) {
        synchronized (calls) {
            for (Call call : calls.values()) {
                if (call.invite != null && callId.getCallId().equals(
                        ((CallIdHeader) call.invite.getHeader(CallIdHeader.NAME)).getCallId())) {
                    return call;
                }
            }
        }
        return null;
    }

    private SipAccount accountOf(Request request) {
        String user = ((SipURI) request.getRequestURI()).getUser();
        for (SipAccount account : SipService.getActiveSipAccounts().values()) {
            if (account.data.username.equals(user)) {
                return account;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- stack events

    @Override
    public void processRequest(RequestEvent event) {
        run("request", () -> {
            Request request = event.getRequest();
            String method = request.getMethod();
            ServerTransaction tx = event.getServerTransaction();
            if (tx == null && !Request.ACK.equals(method)) {
                tx = provider.getNewServerTransaction(request);
            }
            Call call = callOf(tx, (CallIdHeader) request.getHeader(CallIdHeader.NAME));
            switch (method) {
                case Request.INVITE:
                    incoming(request, tx);
                    break;
                case Request.ACK:
                    if (call != null && call.state == CONNECTING) {
                        setState(call, CONFIRMED, Response.OK);
                    }
                    break;
                case Request.CANCEL:
                    tx.sendResponse(messages.createResponse(Response.OK, request));
                    if (call != null && call.incoming && call.state < CONNECTING) {
                        call.serverTx.sendResponse(response(call, Response.REQUEST_TERMINATED));
                        end(call, Response.REQUEST_TERMINATED);
                    }
                    break;
                case Request.BYE:
                    tx.sendResponse(messages.createResponse(call == null ? Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST
                            : Response.OK, request));
                    if (call != null) {
                        end(call, Response.OK);
                    }
                    break;
                default:
                    tx.sendResponse(messages.createResponse(Response.NOT_IMPLEMENTED, request));
                    break;
            }
        });
    }

    private void incoming(Request invite, ServerTransaction tx) throws Exception {
        SipAccount account = accountOf(invite);
        if (account == null) {
            tx.sendResponse(messages.createResponse(Response.NOT_FOUND, invite));
            return;
        }
        synchronized (calls) {
            for (Call other : calls.values()) {
                if (other.account == account) {
                    Response busy = messages.createResponse(Response.BUSY_HERE, invite);
                    ((ToHeader) busy.getHeader(ToHeader.NAME)).setTag(Long.toHexString(System.nanoTime()));
                    tx.sendResponse(busy);
                    return;
                }
            }
        }
        Call call = new Call(nextCallId.getAndIncrement(), account, true);
        call.invite = invite;
        call.serverTx = tx;
        call.video = offersVideo(invite);
        call.localTag = Long.toHexString(System.nanoTime());
        synchronized (calls) {
            calls.put(call.id, call);
        }
        tx.sendResponse(response(call, Response.RINGING));
        Address caller = ((FromHeader) invite.getHeader(FromHeader.NAME)).getAddress();
        String displayName = caller.getDisplayName();
        // The remote URI as pjsip gives it: the From name-addr, e.g. <sip:1001@host>.
        String remoteUri = (displayName == null ? "" : "\"" + displayName + "\" ") + "<" + caller.getURI() + ">";
        events.incomingCall(account.data.getCallId(), call.id, displayName, remoteUri, call.video);
        setState(call, EARLY, Response.RINGING);
    }

    @Override
    public void processResponse(ResponseEvent event) {
        run("response", () -> {
            Response response = event.getResponse();
            int status = response.getStatusCode();
            CSeqHeader cseq = (CSeqHeader) response.getHeader(CSeqHeader.NAME);
            if (Request.REGISTER.equals(cseq.getMethod())) {
                registered(response, status);
                return;
            }
            if (!Request.INVITE.equals(cseq.getMethod())) {
                return;
            }
            Call call = callOf(event.getClientTransaction(), (CallIdHeader) response.getHeader(CallIdHeader.NAME));
            if (call == null || call.incoming) {
                // A 2xx retransmission or one for an ended call: acknowledged and ended.
                if (status / 100 == 2 && event.getDialog() != null) {
                    event.getDialog().sendAck(event.getDialog().createAck(cseq.getSeqNumber()));
                    event.getDialog().sendRequest(provider.getNewClientTransaction(event.getDialog().createRequest(Request.BYE)));
                }
                return;
            }
            if (status < 200) {
                if (status > 100 && !call.provisional) {
                    call.provisional = true;
                    if (call.hangUpPending) {
                        provider.getNewClientTransaction(call.inviteTx.createCancel()).sendRequest();
                    } else if (status == Response.RINGING || status == Response.SESSION_PROGRESS) {
                        setState(call, EARLY, status);
                    }
                }
            } else if (status < 300) {
                call.dialog = event.getDialog();
                if (call.state >= CONNECTING) {
                    return;
                }
                setState(call, CONNECTING, status);
                call.dialog.sendAck(call.dialog.createAck(cseq.getSeqNumber()));
                setState(call, CONFIRMED, status);
                if (call.hangUpPending) {
                    bye(call);
                    end(call, Response.OK);
                }
            } else {
                end(call, status);
            }
        });
    }

    private void registered(Response response, int status) throws Exception {
        CallIdHeader callId = (CallIdHeader) response.getHeader(CallIdHeader.NAME);
        for (SipAccount account : SipService.getActiveSipAccounts().values()) {
            if (account.registerCallId != null && account.registerCallId.getCallId().equals(callId.getCallId())) {
                if (status < 200) {
                    return;
                }
                if (status < 300) {
                    ContactHeader contact = (ContactHeader) response.getHeader(ContactHeader.NAME);
                    int expires = contact != null && contact.getExpires() > 0 ? contact.getExpires() : REGISTER_EXPIRES;
                    timer.schedule(() -> run("refresh", () -> {
                        if (SipService.getActiveSipAccounts().get(account.data.getCallId()) == account) {
                            sendRegister(account);
                        }
                    }), expires * 3L / 4, TimeUnit.SECONDS);
                }
                events.registration(account.data.getCallId(), status);
                return;
            }
        }
    }

    @Override
    public void processTimeout(TimeoutEvent event) {
        run("timeout", () -> {
            Transaction tx = event.isServerTransaction() ? event.getServerTransaction() : event.getClientTransaction();
            Request request = tx.getRequest();
            if (Request.REGISTER.equals(request.getMethod())) {
                registered(messages.createResponse(Response.REQUEST_TIMEOUT, request), Response.REQUEST_TIMEOUT);
                return;
            }
            Call call = callOf(tx, (CallIdHeader) request.getHeader(CallIdHeader.NAME));
            if (call != null && Request.INVITE.equals(request.getMethod())) {
                end(call, Response.REQUEST_TIMEOUT);
            }
        });
    }

    @Override
    public void processIOException(IOExceptionEvent event) {
        Log.w(TAG, "connection to " + event.getHost() + ":" + event.getPort() + " failed");
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent event) {
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent event) {
    }
}
