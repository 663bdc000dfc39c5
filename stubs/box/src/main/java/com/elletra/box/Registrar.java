// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joining the box, as the app's registration does it in two steps (BoxRegisterFragment):
 * validate (tel, invite code, box id check), then register (tel, password, CSR) for a tel that
 * passed validate. A box with no members yet takes its first account without an invite code;
 * after that a tel needs the code a member got for it (Invite_CodeRequest).
 * Replies are {code, msg} as BaseResponse reads them: 200 ok, 400 bad input, 401 invite code
 * missing or wrong, 403 another box / tel not validated, 409 tel already a member.
 */
final class Registrar {
    static final int MIN_TEL_LENGTH = 11;

    /** The outcome of a step: code and msg, and for register the reply's data. */
    static final class Result {
        final int code;
        final String msg;
        final Map<String, Object> data;

        Result(int code, String msg, Map<String, Object> data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private final BoxRecord box;
    private final Accounts accounts;
    private final CertAuthority ca;
    /** tel -> invite code it passed validate with ("" when it came in as the first member); in memory only. */
    private final Map<String, String> validated = new ConcurrentHashMap<>();

    Registrar(BoxRecord box, Accounts accounts, CertAuthority ca) {
        this.box = box;
        this.accounts = accounts;
        this.ca = ca;
    }

    /**
     * The app sends invited = false and a placeholder code when it has no invite for this box,
     * invited = true and the code from the invite otherwise; the code decides, whatever invited says.
     */
    Result validate(String boxIdCheck, String tel, String code, Boolean invited) {
        if (!box.matchesCheck(boxIdCheck)) {
            return fail(403, "盒子ID不匹配");
        }
        if (tel == null || tel.trim().length() < MIN_TEL_LENGTH) {
            return fail(400, "号码长度不符合要求");
        }
        tel = tel.trim();
        synchronized (accounts) {
            if (accounts.get(tel) != null) {
                return fail(409, "该号码已注册");
            }
            if (accounts.isEmpty()) {
                validated.put(tel, "");
            } else if (accounts.inviteValid(tel, code)) {
                validated.put(tel, code);
            } else {
                return fail(401, "邀请码无效");
            }
        }
        Log.info("http: validated " + tel + (Boolean.TRUE.equals(invited) ? " (invited)" : ""));
        return new Result(200, "ok", null);
    }

    /**
     * Issues the member's certificate for the CSR and stores the account (alias "default", the
     * next SIP account id). data: user_id (the tel), alias, sip_account, register_time and cert
     * = the member's, box and CA certificates, PEM, in the order AppUtils.saveCertList splits them.
     */
    Result register(String tel, String password, String csr) {
        tel = tel == null ? "" : tel.trim();
        if (password == null || password.length() < 6) {
            return fail(400, "密码长度不符合要求");
        }
        synchronized (accounts) {
            if (accounts.get(tel) != null) {
                return fail(409, "该号码已注册");
            }
            String code = validated.get(tel);
            if (code == null) {
                return fail(403, "请先验证号码");
            }
            if (code.isEmpty() ? !accounts.isEmpty() : !accounts.inviteValid(tel, code)) {
                validated.remove(tel);
                return fail(401, "邀请码无效");
            }
            X509Certificate cert;
            try {
                cert = ca.issueMember(tel, csr);
            } catch (IllegalArgumentException e) {
                return fail(400, "CSR无效：" + e.getMessage());
            }
            Accounts.Account a = new Accounts.Account();
            a.tel = tel;
            a.salt = Crypto.newSalt();
            a.passwordHash = Crypto.hashPassword(password, a.salt);
            a.alias = Accounts.DEFAULT_ALIAS;
            a.registerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            a.cert = CertAuthority.pem(cert);
            a.certSha256 = CertAuthority.fingerprint(cert);
            accounts.add(a);
            validated.remove(tel);
            Log.info("http: registered " + tel + " sip " + a.sipAccId);

            Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("user_id", a.tel);
            data.put("alias", a.alias);
            data.put("sip_account", String.valueOf(a.sipAccId));
            data.put("register_time", a.registerTime);
            data.put("cert", ca.memberBundle(cert));
            return new Result(200, "ok", data);
        }
    }

    private static Result fail(int code, String msg) {
        return new Result(code, msg, null);
    }
}
