/*
 * Stores SystemNoticeBean objects in the SYSTEM_NOTICE_BEAN table through greenDAO's AbstractDao.
 * A row holds the generated "_id", five nullable TEXT columns and two NOT NULL INTEGER columns,
 * UNREAD_COUNT and IMG, which sit between MSG_NAME and MSG_CONTENT. The library calls bindValues
 * to fill statements, readEntity to build or refresh entities from cursor rows, and
 * updateKeyAfterInsert to record the new row id. All of these follow the column order fixed by the
 * Properties ordinals, including the two integer columns placed mid-row.
 */
package com.android.sqws.mvp.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.android.sqws.mvp.model.DataBase.SystemNoticeBean;

/** 
 * DAO for table "SYSTEM_NOTICE_BEAN".
*/
public class SystemNoticeBeanDao extends AbstractDao<SystemNoticeBean, Long> {

    public static final String TABLENAME = "SYSTEM_NOTICE_BEAN";

    /**
     * Properties of entity SystemNoticeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 match the CREATE TABLE order and the cursor indices below; each binds at
         * ordinal plus one, so MsgContent at ordinal 7 binds at 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property MsgType = new Property(3, String.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgName = new Property(4, String.class, "msgName", false, "MSG_NAME");
        /**
         * UnreadCount and Img are primitive ints backing NOT NULL columns, so they have no null
         * state and are always written.
         */
        public final static Property UnreadCount = new Property(5, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property Img = new Property(6, int.class, "img", false, "IMG");
        public final static Property MsgContent = new Property(7, String.class, "msgContent", false, "MSG_CONTENT");
    }


    public SystemNoticeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SystemNoticeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists selects CREATE TABLE IF NOT EXISTS, so creation is skipped rather than
        // failing when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on "_id" means a NULL id on insert gets a new id that is never reused in
        // this table.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_NOTICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"MSG_ID\" TEXT ," + // 2: msgId
                "\"MSG_TYPE\" TEXT ," + // 3: msgType
                "\"MSG_NAME\" TEXT ," + // 4: msgName
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 5: unreadCount
                "\"IMG\" INTEGER NOT NULL ," + // 6: img
                "\"MSG_CONTENT\" TEXT);"); // 7: msgContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_NOTICE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets all eight parameters to NULL first, because a reused statement would
     * otherwise keep the previous entity's strings wherever this entity has nulls.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemNoticeBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id stays NULL so SQLite generates it.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(4, msgType);
        }

        String msgName = entity.getMsgName();
        if (msgName != null) {
            stmt.bindString(5, msgName);
        }

        // The int values are widened to long for bindLong; both columns are bound every time
        // because they are NOT NULL.
        stmt.bindLong(6, entity.getUnreadCount());

        stmt.bindLong(7, entity.getImg());

        // msgContent binds at 8, after the two integer columns, matching its ordinal of 7.
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(8, msgContent);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; both overloads must use identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemNoticeBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(4, msgType);
        }

        String msgName = entity.getMsgName();
        if (msgName != null) {
            stmt.bindString(5, msgName);
        }

        stmt.bindLong(6, entity.getUnreadCount());

        stmt.bindLong(7, entity.getImg());

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(8, msgContent);
        }
    }

    /**
     * Reads just the key column at offset, giving null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Strings map SQL NULL to null, while columns 5 and 6 are read with getInt directly since the
     * schema forbids NULL there.
     */
    @Override
    public SystemNoticeBean readEntity(Cursor cursor, int offset) {
        SystemNoticeBean entity = new SystemNoticeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgName
            cursor.getInt(offset + 5), // unreadCount
            cursor.getInt(offset + 6), // img
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // msgContent
        );
        return entity;
    }
     
    /**
     * Overwrites all eight fields of an existing entity; the order of setters follows the column
     * order.
     */
    @Override
    public void readEntity(Cursor cursor, SystemNoticeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnreadCount(cursor.getInt(offset + 5));
        entity.setImg(cursor.getInt(offset + 6));
        entity.setMsgContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * Copies the generated rowId into the entity and returns it; an insert that created row 3
     * leaves id 3.
     */
    @Override
    protected final Long updateKeyAfterInsert(SystemNoticeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(SystemNoticeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; true once it has an id.
     */
    @Override
    public boolean hasKey(SystemNoticeBean entity) {
        return entity.getId() != null;
    }

    /**
     * True allows the library to set fields on existing entities, such as the id after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
