// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One SIP message (RFC 3261) as the proxy reads and writes it on a stream transport: the start
 * line, the header fields in order (each comma-separated value of Via, Route and Record-Route as a
 * field of its own, compact names written out) and the body, framed by Content-Length.
 */
final class SipMessage {
    final String startLine;
    final List<String[]> headers = new ArrayList<>();
    final byte[] body;

    private SipMessage(String startLine, byte[] body) {
        this.startLine = startLine;
        this.body = body;
    }

    boolean isRequest() {
        return !startLine.startsWith("SIP/");
    }

    /** The request's method. */
    String method() {
        return startLine.substring(0, startLine.indexOf(' '));
    }

    /** The request's Request-URI. */
    String requestUri() {
        String[] parts = startLine.split(" ");
        return parts[1];
    }

    /** The response's status code. */
    int status() {
        return Integer.parseInt(startLine.split(" ")[1]);
    }

    String header(String name) {
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase(name)) {
                return h[1];
            }
        }
        return null;
    }

    void remove(String name) {
        headers.removeIf(h -> h[0].equalsIgnoreCase(name));
    }

    /** Removes the first field of that name. */
    void removeFirst(String name) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i)[0].equalsIgnoreCase(name)) {
                headers.remove(i);
                return;
            }
        }
    }

    /** Puts the field before every other field (Via, Record-Route: the newest comes first). */
    void addFirst(String name, String value) {
        headers.add(0, new String[]{name, value});
    }

    void set(String name, String value) {
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase(name)) {
                h[1] = value;
                return;
            }
        }
        headers.add(new String[]{name, value});
    }

    /** A response to this request, with its Via, From, To (tagged when it had no tag), Call-ID and CSeq. */
    SipMessage response(int status, String reason) {
        SipMessage r = new SipMessage("SIP/2.0 " + status + " " + reason, new byte[0]);
        for (String[] h : headers) {
            if (h[0].equals("Via")) {
                r.headers.add(new String[]{"Via", h[1]});
            }
        }
        r.headers.add(new String[]{"From", header("From")});
        String to = header("To");
        r.headers.add(new String[]{"To", to.contains(";tag=") || status == 100 ? to : to + ";tag=" + Crypto.random("0123456789abcdef", 10)});
        r.headers.add(new String[]{"Call-ID", header("Call-ID")});
        r.headers.add(new String[]{"CSeq", header("CSeq")});
        return r;
    }

    byte[] encode() {
        StringBuilder sb = new StringBuilder(startLine).append("\r\n");
        for (String[] h : headers) {
            if (!h[0].equals("Content-Length")) {
                sb.append(h[0]).append(": ").append(h[1]).append("\r\n");
            }
        }
        sb.append("Content-Length: ").append(body.length).append("\r\n\r\n");
        byte[] head = sb.toString().getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[head.length + body.length];
        System.arraycopy(head, 0, out, 0, head.length);
        System.arraycopy(body, 0, out, head.length, body.length);
        return out;
    }

    /** Reads the next message; blank lines between messages (keep-alives) are skipped. Null at end of stream. */
    static SipMessage read(InputStream in) throws IOException {
        String start;
        do {
            start = line(in);
            if (start == null) {
                return null;
            }
        } while (start.isEmpty());
        List<String> lines = new ArrayList<>();
        for (String l = line(in); l != null && !l.isEmpty(); l = line(in)) {
            if ((l.startsWith(" ") || l.startsWith("\t")) && !lines.isEmpty()) {
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + " " + l.trim());
            } else {
                lines.add(l);
            }
        }
        int length = 0;
        List<String[]> fields = new ArrayList<>();
        for (String l : lines) {
            int colon = l.indexOf(':');
            if (colon < 0) {
                throw new IOException("bad header line: " + l);
            }
            String name = longName(l.substring(0, colon).trim());
            String value = l.substring(colon + 1).trim();
            if (name.equals("Content-Length")) {
                length = Integer.parseInt(value);
            } else if (name.equals("Via") || name.equals("Route") || name.equals("Record-Route")) {
                for (String v : splitList(value)) {
                    fields.add(new String[]{name, v});
                }
            } else {
                fields.add(new String[]{name, value});
            }
        }
        byte[] body = new byte[length];
        for (int n = 0; n < length; ) {
            int r = in.read(body, n, length - n);
            if (r < 0) {
                throw new EOFException();
            }
            n += r;
        }
        SipMessage m = new SipMessage(start, body);
        m.headers.addAll(fields);
        return m;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                byte[] b = out.toByteArray();
                int n = b.length > 0 && b[b.length - 1] == '\r' ? b.length - 1 : b.length;
                return new String(b, 0, n, StandardCharsets.UTF_8);
            }
            out.write(c);
        }
        return out.size() == 0 ? null : out.toString("UTF-8");
    }

    /** Splits a header value at the commas that are outside quotes and angle brackets. */
    private static List<String> splitList(String value) {
        List<String> parts = new ArrayList<>();
        boolean quoted = false;
        int angle = 0;
        int from = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '<') {
                angle++;
            } else if (!quoted && c == '>') {
                angle--;
            } else if (!quoted && angle == 0 && c == ',') {
                parts.add(value.substring(from, i).trim());
                from = i + 1;
            }
        }
        parts.add(value.substring(from).trim());
        return parts;
    }

    private static String longName(String name) {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "v": case "via": return "Via";
            case "f": case "from": return "From";
            case "t": case "to": return "To";
            case "i": case "call-id": return "Call-ID";
            case "m": case "contact": return "Contact";
            case "l": case "content-length": return "Content-Length";
            case "c": case "content-type": return "Content-Type";
            case "cseq": return "CSeq";
            case "route": return "Route";
            case "record-route": return "Record-Route";
            case "max-forwards": return "Max-Forwards";
            case "expires": return "Expires";
            default: return name;
        }
    }

    /** The user part of a SIP URI or name-addr ("<sip:1001@host;...>" gives "1001"), or null. */
    static String user(String uriOrAddress) {
        String s = uriOrAddress;
        int lt = s.indexOf('<');
        if (lt >= 0) {
            s = s.substring(lt + 1, s.indexOf('>', lt));
        }
        int colon = s.indexOf(':');
        int at = s.indexOf('@');
        return colon < 0 || at < colon ? null : s.substring(colon + 1, at);
    }

    /** A Via value's branch parameter. */
    static String branch(String via) {
        for (String p : via.split(";")) {
            if (p.trim().startsWith("branch=")) {
                return p.trim().substring("branch=".length());
            }
        }
        return null;
    }
}
