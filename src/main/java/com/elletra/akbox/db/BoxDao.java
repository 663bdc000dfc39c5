/*
 * Maps Box objects to rows of the BOX table and back for greenDAO's AbstractDao, which calls these
 * methods when it saves, loads or refreshes a Box. Writing binds the sixteen fields to statement
 * slots 1 to 16 in column order. Reading takes the same sixteen columns from a cursor, starting at
 * a given offset. The string boxId is the primary key, so the key always comes from the entity and
 * never from SQLite's row id. The column order in Properties, createTable, the bind indices and
 * the cursor offsets must all stay in step.
 */
package com.elletra.akbox.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elletra.akbox.bean.Box;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOX".
*/
public class BoxDao extends AbstractDao<Box, String> {

    /**
     * Table name, matching the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BOX";

    /**
     * Properties of entity Box.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position. Cursor reads use offset plus that
         * position, and bind slots use position plus one; for example BoxType at 0 is read from
         * offset + 0 and bound to slot 1.
         */
        public final static Property BoxType = new Property(0, int.class, "boxType", false, "BOX_TYPE");
        public final static Property BoxStatus = new Property(1, int.class, "boxStatus", false, "BOX_STATUS");
        public final static Property BoxUserStatus = new Property(2, int.class, "boxUserStatus", false, "BOX_USER_STATUS");
        public final static Property BoxMode = new Property(3, int.class, "boxMode", false, "BOX_MODE");
        /**
         * The true flag marks BOX_ID as the primary key, which is why the DAO's key type is
         * String.
         */
        public final static Property BoxId = new Property(4, String.class, "boxId", true, "BOX_ID");
        public final static Property BoxName = new Property(5, String.class, "boxName", false, "BOX_NAME");
        public final static Property OwnerId = new Property(6, String.class, "ownerId", false, "OWNER_ID");
        public final static Property OwnerAliasName = new Property(7, String.class, "ownerAliasName", false, "OWNER_ALIAS_NAME");
        public final static Property UnReadMsgNumber = new Property(8, int.class, "unReadMsgNumber", false, "UN_READ_MSG_NUMBER");
        public final static Property BoxCount = new Property(9, int.class, "boxCount", false, "BOX_COUNT");
        public final static Property LastLoginAccount = new Property(10, String.class, "lastLoginAccount", false, "LAST_LOGIN_ACCOUNT");
        public final static Property CertVersionId = new Property(11, int.class, "certVersionId", false, "CERT_VERSION_ID");
        public final static Property IpAddr = new Property(12, String.class, "ipAddr", false, "IP_ADDR");
        public final static Property LanIpAddr = new Property(13, String.class, "lanIpAddr", false, "LAN_IP_ADDR");
        public final static Property Port = new Property(14, int.class, "port", false, "PORT");
        public final static Property InviteCode = new Property(15, String.class, "inviteCode", false, "INVITE_CODE");
    }


    /**
     * Builds a DAO without a session.
     */
    public BoxDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO that DaoSession creates, tied to that session and to the per-session config
     * it cloned.
     */
    public BoxDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every int field is a Java primitive, so its column is INTEGER NOT NULL, while String
        // fields allow NULL. BOX_ID is TEXT PRIMARY KEY NOT NULL, so a row needs a non-null,
        // unique boxId.
        db.execSQL("CREATE TABLE " + constraint + "\"BOX\" (" +
                "\"BOX_TYPE\" INTEGER NOT NULL ," + // 0: boxType
                "\"BOX_STATUS\" INTEGER NOT NULL ," + // 1: boxStatus
                "\"BOX_USER_STATUS\" INTEGER NOT NULL ," + // 2: boxUserStatus
                "\"BOX_MODE\" INTEGER NOT NULL ," + // 3: boxMode
                "\"BOX_ID\" TEXT PRIMARY KEY NOT NULL ," + // 4: boxId
                "\"BOX_NAME\" TEXT," + // 5: boxName
                "\"OWNER_ID\" TEXT," + // 6: ownerId
                "\"OWNER_ALIAS_NAME\" TEXT," + // 7: ownerAliasName
                "\"UN_READ_MSG_NUMBER\" INTEGER NOT NULL ," + // 8: unReadMsgNumber
                "\"BOX_COUNT\" INTEGER NOT NULL ," + // 9: boxCount
                "\"LAST_LOGIN_ACCOUNT\" TEXT," + // 10: lastLoginAccount
                "\"CERT_VERSION_ID\" INTEGER NOT NULL ," + // 11: certVersionId
                "\"IP_ADDR\" TEXT," + // 12: ipAddr
                "\"LAN_IP_ADDR\" TEXT," + // 13: lanIpAddr
                "\"PORT\" INTEGER NOT NULL ," + // 14: port
                "\"INVITE_CODE\" TEXT);"); // 15: inviteCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOX\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Box entity) {
        // The statement is reused across entities. Clearing first means a null string leaves its
        // slot NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
        // Ints are bound as longs. The slot is the column position plus one, so boxType at
        // position 0 goes to slot 1.
        stmt.bindLong(1, entity.getBoxType());
        stmt.bindLong(2, entity.getBoxStatus());
        stmt.bindLong(3, entity.getBoxUserStatus());
        stmt.bindLong(4, entity.getBoxMode());
 
        String boxId = entity.getBoxId();
        // A null boxId leaves slot 5 unbound, so it is NULL, and the NOT NULL primary key then
        // rejects the insert.
        if (boxId != null) {
            stmt.bindString(5, boxId);
        }
 
        String boxName = entity.getBoxName();
        if (boxName != null) {
            stmt.bindString(6, boxName);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(7, ownerId);
        }
 
        String ownerAliasName = entity.getOwnerAliasName();
        if (ownerAliasName != null) {
            stmt.bindString(8, ownerAliasName);
        }
        // Slots 9 and 10 are unReadMsgNumber and boxCount, at positions 8 and 9.
        stmt.bindLong(9, entity.getUnReadMsgNumber());
        stmt.bindLong(10, entity.getBoxCount());
 
        String lastLoginAccount = entity.getLastLoginAccount();
        if (lastLoginAccount != null) {
            stmt.bindString(11, lastLoginAccount);
        }
        // Slot 12 is certVersionId, at position 11.
        stmt.bindLong(12, entity.getCertVersionId());
 
        String ipAddr = entity.getIpAddr();
        if (ipAddr != null) {
            stmt.bindString(13, ipAddr);
        }
 
        String lanIpAddr = entity.getLanIpAddr();
        if (lanIpAddr != null) {
            stmt.bindString(14, lanIpAddr);
        }
        // Slot 15 is port, at position 14. Like every int field it is always bound, so zero is
        // stored as 0, never as NULL.
        stmt.bindLong(15, entity.getPort());
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(16, inviteCode);
        }
    }

    /**
     * Does the same binding for Android's own SQLiteStatement. Its slot order must match the
     * DatabaseStatement version above exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Box entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBoxType());
        stmt.bindLong(2, entity.getBoxStatus());
        stmt.bindLong(3, entity.getBoxUserStatus());
        stmt.bindLong(4, entity.getBoxMode());
 
        String boxId = entity.getBoxId();
        if (boxId != null) {
            stmt.bindString(5, boxId);
        }
 
        String boxName = entity.getBoxName();
        if (boxName != null) {
            stmt.bindString(6, boxName);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(7, ownerId);
        }
 
        String ownerAliasName = entity.getOwnerAliasName();
        if (ownerAliasName != null) {
            stmt.bindString(8, ownerAliasName);
        }
        stmt.bindLong(9, entity.getUnReadMsgNumber());
        stmt.bindLong(10, entity.getBoxCount());
 
        String lastLoginAccount = entity.getLastLoginAccount();
        if (lastLoginAccount != null) {
            stmt.bindString(11, lastLoginAccount);
        }
        stmt.bindLong(12, entity.getCertVersionId());
 
        String ipAddr = entity.getIpAddr();
        if (ipAddr != null) {
            stmt.bindString(13, ipAddr);
        }
 
        String lanIpAddr = entity.getLanIpAddr();
        if (lanIpAddr != null) {
            stmt.bindString(14, lanIpAddr);
        }
        stmt.bindLong(15, entity.getPort());
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(16, inviteCode);
        }
    }

    /**
     * BOX_ID is the fifth column, so the key is read from offset + 4 rather than from the start of
     * the row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public Box readEntity(Cursor cursor, int offset) {
        // The constructor takes its arguments in column order. Nullable text columns turn SQL NULL
        // into a Java null, while int columns are read directly because the schema forbids NULL in
        // them.
        Box entity = new Box(
            cursor.getInt(offset + 0), // boxType
            cursor.getInt(offset + 1), // boxStatus
            cursor.getInt(offset + 2), // boxUserStatus
            cursor.getInt(offset + 3), // boxMode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // boxId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // boxName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ownerId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ownerAliasName
            cursor.getInt(offset + 8), // unReadMsgNumber
            cursor.getInt(offset + 9), // boxCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lastLoginAccount
            cursor.getInt(offset + 11), // certVersionId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ipAddr
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lanIpAddr
            cursor.getInt(offset + 14), // port
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // inviteCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Box entity, int offset) {
        // Overwrites an existing Box in place from a row, in the same column order as the
        // constructor above, so the object in the identity scope keeps its identity when it is
        // refreshed.
        entity.setBoxType(cursor.getInt(offset + 0));
        entity.setBoxStatus(cursor.getInt(offset + 1));
        entity.setBoxUserStatus(cursor.getInt(offset + 2));
        entity.setBoxMode(cursor.getInt(offset + 3));
        entity.setBoxId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBoxName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOwnerId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOwnerAliasName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnReadMsgNumber(cursor.getInt(offset + 8));
        entity.setBoxCount(cursor.getInt(offset + 9));
        entity.setLastLoginAccount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCertVersionId(cursor.getInt(offset + 11));
        entity.setIpAddr(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLanIpAddr(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPort(cursor.getInt(offset + 14));
        entity.setInviteCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Box entity, long rowId) {
        // The key is the entity's own boxId, so the rowId SQLite returns is ignored.
        return entity.getBoxId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Box entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getBoxId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Box entity) {
        // An entity counts as keyed only once boxId is set; an empty string still counts as a key.
        return entity.getBoxId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows and refresh existing Box objects through the
        // in-place readEntity.
        return true;
    }
    
}
