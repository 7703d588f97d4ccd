/*
 * Maps MsgNoticeBean objects to rows of the MSG_NOTICE_BEAN SQLite table through greenDAO's
 * AbstractDao, which calls these methods itself. createTable and dropTable manage the schema,
 * bindValues copies an entity into a prepared statement, readEntity and readKey turn cursor rows
 * back into objects, and updateKeyAfterInsert stores the row id SQLite generated. All of them
 * share one fixed column order, the Properties ordinals, so moving or adding a column means
 * changing the CREATE statement, both bindValues overloads and both readEntity methods together.
 */
package com.android.sqws.mvp.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.android.sqws.mvp.model.DataBase.MsgNoticeBean;

/** 
 * DAO for table "MSG_NOTICE_BEAN".
*/
public class MsgNoticeBeanDao extends AbstractDao<MsgNoticeBean, Long> {

    public static final String TABLENAME = "MSG_NOTICE_BEAN";

    /**
     * Properties of entity MsgNoticeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position in CREATE TABLE and in cursor reads, and its bind
         * index is ordinal plus one, so UserId at ordinal 1 binds at 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Msg_id = new Property(2, String.class, "msg_id", false, "MSG_ID");
        public final static Property MessageType = new Property(3, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property MessageSubType = new Property(4, String.class, "messageSubType", false, "MESSAGE_SUB_TYPE");
        /**
         * Create_time and Is_read are primitives backing NOT NULL columns, so they are always
         * bound and read without a null check.
         */
        public final static Property Create_time = new Property(5, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Is_read = new Property(6, int.class, "is_read", false, "IS_READ");
    }


    public MsgNoticeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MsgNoticeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it against a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a
        // fresh row id that SQLite never reuses in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_NOTICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"MSG_ID\" TEXT ," + // 2: msg_id
                "\"MESSAGE_TYPE\" TEXT ," + // 3: messageType
                "\"MESSAGE_SUB_TYPE\" TEXT ," + // 4: messageSubType
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: create_time
                "\"IS_READ\" INTEGER NOT NULL);"); // 6: is_read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_NOTICE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * The library reuses compiled statements, so clearBindings first resets all seven parameters
     * to NULL; a null field left unbound is then stored as NULL instead of keeping the previous
     * entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgNoticeBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving a null id unbound inserts NULL, which makes SQLite generate the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindString(3, msg_id);
        }

        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(4, messageType);
        }

        String messageSubType = entity.getMessageSubType();
        if (messageSubType != null) {
            stmt.bindString(5, messageSubType);
        }

        stmt.bindLong(6, entity.getCreate_time());

        stmt.bindLong(7, entity.getIs_read());
    }

    /**
     * Same binding for Android's own SQLiteStatement; keep it in step with the DatabaseStatement
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgNoticeBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindString(3, msg_id);
        }

        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(4, messageType);
        }

        String messageSubType = entity.getMessageSubType();
        if (messageSubType != null) {
            stmt.bindString(5, messageSubType);
        }

        stmt.bindLong(6, entity.getCreate_time());

        stmt.bindLong(7, entity.getIs_read());
    }

    /**
     * offset is the cursor index of this entity's first column, so one row can carry several
     * entities; with offset 3 the id comes from column 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Object-typed fields turn SQL NULL into Java null; the two primitive columns are read
     * directly.
     */
    @Override
    public MsgNoticeBean readEntity(Cursor cursor, int offset) {
        MsgNoticeBean entity = new MsgNoticeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msg_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // messageSubType
            cursor.getLong(offset + 5), // create_time
            cursor.getInt(offset + 6) // is_read
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MsgNoticeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsg_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageSubType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreate_time(cursor.getLong(offset + 5));
        entity.setIs_read(cursor.getInt(offset + 6));
     }
    
    /**
     * After an insert whose row got id 12, the entity's id is set to 12 and 12 is returned as its
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MsgNoticeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MsgNoticeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so it must not be null.
     */
    @Override
    public boolean hasKey(MsgNoticeBean entity) {
        return entity.getId() != null;
    }

    /**
     * True lets the library write into existing entities, such as setting the generated id after
     * insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
