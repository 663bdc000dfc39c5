/*
 * Maps User objects to the greenDAO USER table, whose text primary key is the TEL column.
 * createTable and dropTable issue the table statements. The two bindValues overloads copy a User's
 * seven fields into statement parameters 1 to 7, in the column order of the CREATE statement.
 * readEntity and readKey read the same columns back from a cursor at offsets 0 to 6. The key comes
 * from getTel, so the column order, the Properties ordinals, the bind indices and the cursor
 * offsets must all change together.
 */
package com.elletra.akbox.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elletra.akbox.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, String> {

    /**
     * Table name the DAO framework uses when it builds SQL; it matches the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a field name, a primary-key flag and a
         * column name; the ordinal equals the column's cursor offset and is one less than its bind
         * index.
         */
        public final static Property BoxId = new Property(0, String.class, "boxId", false, "BOX_ID");
        /**
         * The only property flagged as primary key, so greenDAO treats the String tel as the
         * entity key.
         */
        public final static Property Tel = new Property(1, String.class, "tel", true, "TEL");
        public final static Property SipAccount = new Property(2, String.class, "sipAccount", false, "SIP_ACCOUNT");
        public final static Property Alias = new Property(3, String.class, "alias", false, "ALIAS");
        /**
         * The only primitive field: it is bound with bindLong and read with getInt without a null
         * check, which the NOT NULL column allows.
         */
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property RegisterTime = new Property(5, String.class, "registerTime", false, "REGISTER_TIME");
        public final static Property Cert = new Property(6, String.class, "cert", false, "CERT");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER" (...), so
        // calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"BOX_ID\" TEXT," + // 0: boxId
                "\"TEL\" TEXT PRIMARY KEY NOT NULL ," + // 1: tel
                "\"SIP_ACCOUNT\" TEXT," + // 2: sipAccount
                "\"ALIAS\" TEXT," + // 3: alias
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"REGISTER_TIME\" TEXT," + // 5: registerTime
                "\"CERT\" TEXT);"); // 6: cert
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this gives DROP TABLE "USER", which fails if the table is absent;
        // true inserts IF EXISTS before the name.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below is written
        // as NULL rather than as a value left from an earlier binding.
        stmt.clearBindings();
 
        String boxId = entity.getBoxId();
        if (boxId != null) {
            stmt.bindString(1, boxId);
        }
 
        // A null tel leaves parameter 2 as NULL, which the NOT NULL primary key rejects on insert.
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(2, tel);
        }
 
        String sipAccount = entity.getSipAccount();
        if (sipAccount != null) {
            stmt.bindString(3, sipAccount);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
        // status needs no null check because it is an int; it is widened to long for the INTEGER
        // column.
        stmt.bindLong(5, entity.getStatus());
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(6, registerTime);
        }
 
        String cert = entity.getCert();
        if (cert != null) {
            stmt.bindString(7, cert);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same bindings as the DatabaseStatement overload above, but for a plain Android
        // SQLiteStatement; both overloads must bind the same fields at the same indices.
        stmt.clearBindings();
 
        String boxId = entity.getBoxId();
        if (boxId != null) {
            stmt.bindString(1, boxId);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(2, tel);
        }
 
        String sipAccount = entity.getSipAccount();
        if (sipAccount != null) {
            stmt.bindString(3, sipAccount);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
        stmt.bindLong(5, entity.getStatus());
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(6, registerTime);
        }
 
        String cert = entity.getCert();
        if (cert != null) {
            stmt.bindString(7, cert);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the TEL column, read at offset + 1 because BOX_ID occupies offset + 0.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User from the seven columns starting at offset; a text column that holds
        // NULL becomes a null field.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // boxId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sipAccount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alias
            cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // registerTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // cert
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing User in place, so the object is refreshed instead
        // of replaced by a new one.
        entity.setBoxId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSipAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setRegisterTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCert(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // The row id is ignored because the key is the tel supplied by the caller, not a generated
        // id; the tel set before insert is returned unchanged.
        return entity.getTel();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(User entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTel();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the framework update existing rows by key through this DAO.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this calls getTel directly, so the entity must not be null; an entity
        // that has a tel counts as keyed.
        return entity.getTel() != null;
    }
    
}
