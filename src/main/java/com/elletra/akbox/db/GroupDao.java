/*
 * Maps Group objects to rows of the GROUP table and back for greenDAO's AbstractDao. The String id
 * is both the first column and the primary key. A Date is stored as an INTEGER number of
 * milliseconds. The member list is stored as one TEXT value through memberListConverter, which
 * turns it into a string when binding and back into a list when reading. Column positions, bind
 * slots and cursor offsets must stay in the same order.
 */
package com.elletra.akbox.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elletra.akbox.bean.Group;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP".
*/
public class GroupDao extends AbstractDao<Group, String> {

    /**
     * GROUP is a reserved word in SQL, so every statement wraps the table name in double quotes.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the key column at position 0: it is bound to slot 1 and read from offset + 0.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Owner = new Property(2, String.class, "owner", false, "OWNER");
        /**
         * A Date property whose column is INTEGER holding epoch milliseconds.
         */
        public final static Property Create_time = new Property(3, Date.class, "create_time", false, "CREATE_TIME");
        /**
         * The list property is stored as a single String column, through the converter below.
         */
        public final static Property MemberList = new Property(4, String.class, "memberList", false, "MEMBER_LIST");
    }

    /**
     * One converter per DAO, used both when binding and when reading MEMBER_LIST.
     */
    private final StringConverter memberListConverter = new StringConverter();

    public GroupDao(DaoConfig config) {
        super(config);
    }
    
    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CREATE_TIME is a nullable INTEGER and MEMBER_LIST a nullable TEXT. ID is TEXT PRIMARY
        // KEY NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"OWNER\" TEXT," + // 2: owner
                "\"CREATE_TIME\" INTEGER," + // 3: create_time
                "\"MEMBER_LIST\" TEXT);"); // 4: memberList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // As with createTable, the name is quoted because GROUP is a reserved word.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // Clearing the bindings keeps a null field from inheriting the previous entity's value on
        // this reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(3, owner);
        }
 
        // A Date is bound as getTime(), so a time one second after the epoch is stored as 1000.
        java.util.Date create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(4, create_time.getTime());
        }
 
        // A null list leaves MEMBER_LIST NULL. An empty list still goes through the converter, so
        // it is stored as whatever string the converter returns.
        List<String> memberList = entity.getMemberList();
        if (memberList != null) {
            stmt.bindString(5, memberListConverter.convertToDatabaseValue(memberList));
        }
    }

    /**
     * The same binding for Android's SQLiteStatement, kept in the same slot order as the version
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(3, owner);
        }
 
        java.util.Date create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(4, create_time.getTime());
        }
 
        List<String> memberList = entity.getMemberList();
        if (memberList != null) {
            stmt.bindString(5, memberListConverter.convertToDatabaseValue(memberList));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's part of the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // Builds a Group with its arguments in column order. NULL columns become Java nulls, and
        // non-null CREATE_TIME and MEMBER_LIST values are turned back into a Date and a list.
        Group entity = new Group(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // owner
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // create_time
            cursor.isNull(offset + 4) ? null : memberListConverter.convertToEntityProperty(cursor.getString(offset + 4)) // memberList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Refreshes an existing Group in place. Each field mirrors the constructor path above,
        // including the null checks.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOwner(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreate_time(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setMemberList(cursor.isNull(offset + 4) ? null : memberListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Group entity, long rowId) {
        // The id is supplied by the entity, so the SQLite rowId is not used as the key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Group entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Group entity) {
        // True once id is set, even if it is an empty string.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows update and in-place refresh of Group objects.
        return true;
    }
    
}
