// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import java.nio.file.Path;
import java.security.SecureRandom;

/** The box's own id and its owner (the first member who bound it), kept in box.json. */
final class BoxRecord {
    private static final class Data {
        String boxId;
        String owner = "";
    }

    private final JsonFile<Data> file;
    private final Data data;

    /** boxId: the id given on the command line, or null to keep the stored one (a new random one at first start). */
    BoxRecord(Path dataDir, String boxId) {
        file = new JsonFile<>(dataDir.resolve("box.json"), Data.class);
        Data stored = file.load();
        data = stored != null ? stored : new Data();
        if (boxId != null && !boxId.isEmpty()) {
            data.boxId = boxId;
        } else if (data.boxId == null || data.boxId.isEmpty()) {
            data.boxId = randomId();
        }
        if (data.owner == null) {
            data.owner = "";
        }
        file.save(data);
    }

    String boxId() {
        return data.boxId;
    }

    /** The owner's tel, "" when the box has none. */
    synchronized String owner() {
        return data.owner;
    }

    synchronized void setOwner(String tel) {
        data.owner = tel;
        file.save(data);
    }

    /** The check value the app sends for this box (AppUtils.getBoxIdCheck): SHA-256 of the id, hex. */
    boolean matchesCheck(String boxIdCheck) {
        return boxIdCheck != null && boxIdCheck.equalsIgnoreCase(Crypto.sha256Hex(data.boxId));
    }

    private static String randomId() {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        return "BOX" + Crypto.hex(bytes).toUpperCase();
    }
}
