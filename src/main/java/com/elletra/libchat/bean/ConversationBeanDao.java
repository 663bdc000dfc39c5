/*
 * Maps ConversationBean to the CONVERSATION_BEAN table through greenDAO's AbstractDao, keyed by
 * the String id. Writes go through bindValues, which fills statement slots 1 to 7; reads go
 * through readKey and readEntity, which take cursor columns at offset + 0 to offset + 6.
 * Properties, createTable, both bindValues methods and both readEntity methods share one column
 * order, so a new column must go in the same position in all of them. A null field is left unbound
 * and is stored as SQL NULL, except unreadCount, which is a primitive kept in a NOT NULL column.
 */
package com.elletra.libchat.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION_BEAN".
*/
public class ConversationBeanDao extends AbstractDao<ConversationBean, String> {

    /**
     * createTable and dropTable spell this name out in their SQL instead of reading this constant,
     * so a rename has to change all three.
     */
    public static final String TABLENAME = "CONVERSATION_BEAN";

    /**
     * Properties of entity ConversationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable and the cursor offsets in readEntity;
         * statement bind indexes are ordinal + 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * Stored as INTEGER milliseconds from Date.getTime.
         */
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
        public final static Property UnreadCount = new Property(5, int.class, "unreadCount", false, "UNREAD_COUNT");
        /**
         * ConversationType stored as its ordinal.
         */
        public final static Property ConversationType = new Property(6, Integer.class, "conversationType", false, "CONVERSATION_TYPE");
    }

    /**
     * One converter per DAO serves bindValues and both readEntity methods; it holds no fields, so
     * reusing it between rows carries nothing over.
     */
    private final ConversationBean.ConversationTypeConverter conversationTypeConverter = new ConversationBean.ConversationTypeConverter();

    public ConversationBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ConversationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is the TEXT primary key and NOT NULL, so inserting a bean with a null id fails, and
        // inserting a second row with an existing id breaks the key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"CONTENT\" TEXT," + // 3: content
                "\"DATE\" INTEGER," + // 4: date
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 5: unreadCount
                "\"CONVERSATION_TYPE\" INTEGER);"); // 6: conversationType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * AbstractDao calls this before running an insert or update statement; slot numbers are the
     * Property ordinals plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationBean entity) {
        // Clearing resets every slot to NULL first, so a field that is null for this entity does
        // not keep a value bound for the previous entity on a reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
        // Always bound, because the field is an int and the UNREAD_COUNT column is NOT NULL.
        stmt.bindLong(6, entity.getUnreadCount());
 
        ConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            // The converter's Integer is unboxed to long here; it cannot be null because
            // conversationType was checked just above.
            stmt.bindLong(7, conversationTypeConverter.convertToDatabaseValue(conversationType));
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; any change to one bindValues method has to
     * be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
        stmt.bindLong(6, entity.getUnreadCount());
 
        ConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindLong(7, conversationTypeConverter.convertToDatabaseValue(conversationType));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column counted from offset, and the NOT NULL constraint keeps it
        // present for stored rows.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ConversationBean readEntity(Cursor cursor, int offset) {
        // The offset lets a caller read this entity from a cursor whose columns start later, such
        // as a join. The isNull check on DATE keeps a NULL column null, because getLong would read
        // it as 0 and produce new Date(0). A stored type of 2 comes back as MCU.
        ConversationBean entity = new ConversationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // date
            cursor.getInt(offset + 5), // unreadCount
            cursor.isNull(offset + 6) ? null : conversationTypeConverter.convertToEntityProperty(cursor.getInt(offset + 6)) // conversationType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConversationBean entity, int offset) {
        // Overwrites the fields of an existing bean in place, as AbstractDao's refresh does, using
        // the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setUnreadCount(cursor.getInt(offset + 5));
        entity.setConversationType(cursor.isNull(offset + 6) ? null : conversationTypeConverter.convertToEntityProperty(cursor.getInt(offset + 6)));
     }
    
    /**
     * The bean already carries its text key, so the SQLite rowId from the insert is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(ConversationBean entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(ConversationBean entity) {
        // A null entity returns a null key here, while hasKey below dereferences entity and must
        // not receive null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConversationBean entity) {
        // A bean without an id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update and refresh rows of this table.
        return true;
    }
    
}
