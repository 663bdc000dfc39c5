/*
 * Maps MessageBean to the MESSAGE_BEAN table through greenDAO's AbstractDao, keyed by the String
 * id. Eleven columns appear in one fixed order across Properties, createTable, the two bindValues
 * methods (slots 1 to 11) and the two readEntity methods (offsets 0 to 10), and that shared order
 * is what keeps writes and reads lined up. The three enum fields pass through the converters
 * declared in MessageBean in both directions, and a NULL column reads back as a null field.
 * createTable also builds a composite index on conversation id and date.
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
 * DAO for table "MESSAGE_BEAN".
*/
public class MessageBeanDao extends AbstractDao<MessageBean, String> {

    /**
     * createTable and dropTable spell this name out in their SQL instead of reading this constant,
     * so a rename has to change all three.
     */
    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Properties of entity MessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable and the cursor offsets in readEntity;
         * statement bind indexes are ordinal + 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ConversationId = new Property(1, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property MsgFrom = new Property(2, String.class, "msgFrom", false, "MSG_FROM");
        public final static Property MsgTo = new Property(3, String.class, "msgTo", false, "MSG_TO");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Ext = new Property(5, String.class, "ext", false, "EXT");
        /**
         * MessageType stored as its id (MessageType.getId).
         */
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        /**
         * SendStatus stored as its ordinal.
         */
        public final static Property SendStatus = new Property(7, Integer.class, "sendStatus", false, "SEND_STATUS");
        /**
         * ReceiveStatus stored as its ordinal.
         */
        public final static Property ReceiveStatus = new Property(8, Integer.class, "receiveStatus", false, "RECEIVE_STATUS");
        /**
         * Stored as INTEGER milliseconds from Date.getTime.
         */
        public final static Property Date = new Property(9, java.util.Date.class, "date", false, "DATE");
        public final static Property Progress = new Property(10, int.class, "progress", false, "PROGRESS");
    }

    /**
     * One instance of each converter per DAO; they hold no fields, so a single instance serves
     * every row.
     */
    private final MessageBean.MessageTypeConverter typeConverter = new MessageBean.MessageTypeConverter();
    private final MessageBean.SendStatusConverter sendStatusConverter = new MessageBean.SendStatusConverter();
    private final MessageBean.ReceiveStatusConverter receiveStatusConverter = new MessageBean.ReceiveStatusConverter();

    public MessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the CREATE TABLE and the CREATE INDEX statements, so with
        // ifNotExists true neither one fails on a database that already has them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is the TEXT primary key and NOT NULL: the id comes from the bean, not from SQLite, so
        // a null id fails the insert and a repeated id breaks the key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CONVERSATION_ID\" TEXT," + // 1: conversationId
                "\"MSG_FROM\" TEXT," + // 2: msgFrom
                "\"MSG_TO\" TEXT," + // 3: msgTo
                "\"CONTENT\" TEXT," + // 4: content
                "\"EXT\" TEXT," + // 5: ext
                "\"TYPE\" INTEGER," + // 6: type
                "\"SEND_STATUS\" INTEGER," + // 7: sendStatus
                "\"RECEIVE_STATUS\" INTEGER," + // 8: receiveStatus
                "\"DATE\" INTEGER," + // 9: date
                "\"PROGRESS\" INTEGER NOT NULL );"); // 10: progress
        // The chat screen pages through one conversation ordered by date.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_BEAN_CONVERSATION_ID_DATE ON \"MESSAGE_BEAN\"" +
                " (\"CONVERSATION_ID\" ASC,\"DATE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so the conversation and date index needs
        // no separate statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * AbstractDao calls this before running an insert or update statement; slot numbers are the
     * Property ordinals plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        // Clearing resets every slot to NULL first, so a null field stores NULL instead of keeping
        // the value bound for the previous entity on a reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
 
        String msgFrom = entity.getMsgFrom();
        if (msgFrom != null) {
            stmt.bindString(3, msgFrom);
        }
 
        String msgTo = entity.getMsgTo();
        if (msgTo != null) {
            stmt.bindString(4, msgTo);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(6, ext);
        }
 
        MessageType type = entity.getType();
        if (type != null) {
            // The converter's Integer, the MessageType id, is unboxed to long; it cannot be null
            // here because type was checked just above.
            stmt.bindLong(7, typeConverter.convertToDatabaseValue(type));
        }
 
        SendStatus sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            // The SendStatus ordinal is stored; for example, the third declared constant is
            // written as 2.
            stmt.bindLong(8, sendStatusConverter.convertToDatabaseValue(sendStatus));
        }
 
        ReceiveStatus receiveStatus = entity.getReceiveStatus();
        if (receiveStatus != null) {
            stmt.bindLong(9, receiveStatusConverter.convertToDatabaseValue(receiveStatus));
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stores milliseconds since the epoch; readEntity turns the value back into a Date
            // with new Date(long).
            stmt.bindLong(10, date.getTime());
        }
        // Always bound, because progress is an int and the PROGRESS column is NOT NULL.
        stmt.bindLong(11, entity.getProgress());
    }

    /**
     * Same bindings for the platform SQLiteStatement; any change to one bindValues method has to
     * be made in the other, or the two write paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
 
        String msgFrom = entity.getMsgFrom();
        if (msgFrom != null) {
            stmt.bindString(3, msgFrom);
        }
 
        String msgTo = entity.getMsgTo();
        if (msgTo != null) {
            stmt.bindString(4, msgTo);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(6, ext);
        }
 
        MessageType type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, typeConverter.convertToDatabaseValue(type));
        }
 
        SendStatus sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(8, sendStatusConverter.convertToDatabaseValue(sendStatus));
        }
 
        ReceiveStatus receiveStatus = entity.getReceiveStatus();
        if (receiveStatus != null) {
            stmt.bindLong(9, receiveStatusConverter.convertToDatabaseValue(receiveStatus));
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }
        stmt.bindLong(11, entity.getProgress());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column counted from offset, and the NOT NULL constraint keeps it
        // present for stored rows.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        // The offset lets a caller read this entity from a cursor whose columns start later, such
        // as a join. Each isNull check keeps SQL NULL as Java null. Without the check on DATE,
        // getLong would read NULL as 0 and produce new Date(0). A stored SEND_STATUS of 2 comes
        // back as SendStatus.values()[2].
        MessageBean entity = new MessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgFrom
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgTo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ext
            cursor.isNull(offset + 6) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 6)), // type
            cursor.isNull(offset + 7) ? null : sendStatusConverter.convertToEntityProperty(cursor.getInt(offset + 7)), // sendStatus
            cursor.isNull(offset + 8) ? null : receiveStatusConverter.convertToEntityProperty(cursor.getInt(offset + 8)), // receiveStatus
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // date
            cursor.getInt(offset + 10) // progress
        );
        // greenDAO may put this object into the session's identity scope, so later loads of the
        // same id can return this same instance.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        // Overwrites the fields of an existing bean in place, as AbstractDao's refresh does, using
        // the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgFrom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgTo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 6)));
        entity.setSendStatus(cursor.isNull(offset + 7) ? null : sendStatusConverter.convertToEntityProperty(cursor.getInt(offset + 7)));
        entity.setReceiveStatus(cursor.isNull(offset + 8) ? null : receiveStatusConverter.convertToEntityProperty(cursor.getInt(offset + 8)));
        // The null check keeps a missing date null rather than the epoch instant.
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        // progress has no null check because the column is NOT NULL; getInt would read a NULL as 0
        // anyway.
        entity.setProgress(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(MessageBean entity, long rowId) {
        // The bean already carries its text key, so the SQLite rowId from the insert is not used.
        return entity.getId();
    }
    
    @Override
    public String getKey(MessageBean entity) {
        // A null entity returns a null key here, while hasKey below dereferences entity and must
        // not receive null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageBean entity) {
        // A bean without an id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update and refresh rows of this table, for example
        // when progress or sendStatus changes.
        return true;
    }
    
}
