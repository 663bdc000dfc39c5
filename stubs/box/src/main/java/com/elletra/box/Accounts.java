// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The box's members (accounts made by registration) and the invite codes members asked for,
 * kept in accounts.json. A member is known by its tel; its certificate (issued by this box's CA)
 * is what identifies it on the signalling connection.
 */
final class Accounts {
    static final String DEFAULT_ALIAS = "default";
    private static final String CODE_ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static final class Account {
        String tel;
        String salt;
        String passwordHash;
        String alias;
        int sipAccId;
        String registerTime;
        /** PEM of the account's certificate. */
        String cert;
        /** SHA-256 (hex) of the certificate's DER encoding. */
        String certSha256;
    }

    private static final class Data {
        int nextSipId = 1001;
        List<Account> accounts = new ArrayList<>();
        /** tel -> invite code issued for it, until that tel registers. */
        Map<String, String> invites = new LinkedHashMap<>();
    }

    private final JsonFile<Data> file;
    private final Data data;

    Accounts(Path dataDir) {
        file = new JsonFile<>(dataDir.resolve("accounts.json"), Data.class);
        Data stored = file.load();
        data = stored != null ? stored : new Data();
    }

    synchronized boolean isEmpty() {
        return data.accounts.isEmpty();
    }

    synchronized Account get(String tel) {
        for (Account a : data.accounts) {
            if (a.tel.equals(tel)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byCertificate(String certSha256) {
        for (Account a : data.accounts) {
            if (a.certSha256.equalsIgnoreCase(certSha256)) {
                return a;
            }
        }
        return null;
    }

    synchronized List<Account> all() {
        return new ArrayList<>(data.accounts);
    }

    /** Adds the account with the next SIP account id and drops the tel's invite code. */
    synchronized void add(Account account) {
        account.sipAccId = data.nextSipId++;
        data.accounts.add(account);
        data.invites.remove(account.tel);
        file.save(data);
    }

    synchronized void setAlias(String tel, String alias) {
        get(tel).alias = alias;
        file.save(data);
    }

    /** The invite code for tel: the one issued before, else a new one. */
    synchronized String inviteCode(String tel) {
        String code = data.invites.get(tel);
        if (code == null) {
            code = Crypto.random(CODE_ALPHABET, 6);
            data.invites.put(tel, code);
            file.save(data);
        }
        return code;
    }

    synchronized boolean inviteValid(String tel, String code) {
        return code != null && code.equalsIgnoreCase(data.invites.get(tel));
    }
}
