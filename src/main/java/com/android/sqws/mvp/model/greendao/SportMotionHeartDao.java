/*
 * Stores SportMotionHeart objects in the SPORT_MOTION_HEART table for greenDAO's AbstractDao,
 * which invokes these methods during insert, update, load and refresh. The table has the generated
 * "_id" key plus four TEXT columns, all nullable, so every data field travels as a String.
 * bindValues writes an entity's fields into a statement in column order, the readEntity pair
 * rebuild or refresh an entity from a cursor row, and updateKeyAfterInsert copies the new row id
 * back. The Properties ordinals fix that column order for every method here.
 */
package com.android.sqws.mvp.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.android.sqws.mvp.model.DataBase.SportMotionHeart;

/** 
 * DAO for table "SPORT_MOTION_HEART".
*/
public class SportMotionHeartDao extends AbstractDao<SportMotionHeart, Long> {

    public static final String TABLENAME = "SPORT_MOTION_HEART";

    /**
     * Properties of entity SportMotionHeart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 4 and must match the CREATE TABLE order and the cursor indices read
         * below; the bind index is ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, String.class, "fid", false, "FID");
        public final static Property FparentId = new Property(2, String.class, "fparentId", false, "FPARENT_ID");
        /**
         * Ftime is declared String and stored as TEXT, so any ordering or range filter on it
         * compares strings, not numbers.
         */
        public final static Property Ftime = new Property(3, String.class, "ftime", false, "FTIME");
        public final static Property Fvalue = new Property(4, String.class, "fvalue", false, "FVALUE");
    }


    public SportMotionHeartDao(DaoConfig config) {
        super(config);
    }
    
    public SportMotionHeartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_MOTION_HEART\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FID\" TEXT ," + // 1: fid
                "\"FPARENT_ID\" TEXT ," + // 2: fparentId
                "\"FTIME\" TEXT ," + // 3: ftime
                "\"FVALUE\" TEXT);"); // 4: fvalue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_MOTION_HEART\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameters 1 to 5; clearBindings runs first because the statement may be reused, and
     * any null field then stays NULL rather than carrying over the last entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportMotionHeart entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so SQLite assigns one on insert through AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }

        String fparentId = entity.getFparentId();
        if (fparentId != null) {
            stmt.bindString(3, fparentId);
        }

        String ftime = entity.getFtime();
        if (ftime != null) {
            stmt.bindString(4, ftime);
        }

        String fvalue = entity.getFvalue();
        if (fvalue != null) {
            stmt.bindString(5, fvalue);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportMotionHeart entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }

        String fparentId = entity.getFparentId();
        if (fparentId != null) {
            stmt.bindString(3, fparentId);
        }

        String ftime = entity.getFtime();
        if (ftime != null) {
            stmt.bindString(4, ftime);
        }

        String fvalue = entity.getFvalue();
        if (fvalue != null) {
            stmt.bindString(5, fvalue);
        }
    }

    /**
     * Reads only the key column; it returns null when the row's id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset through offset+4; with offset 0 fid is column 1 and fvalue column 4.
     */
    @Override
    public SportMotionHeart readEntity(Cursor cursor, int offset) {
        SportMotionHeart entity = new SportMotionHeart( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fparentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ftime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // fvalue
        );
        return entity;
    }
     
    /**
     * Overwrites all five fields of an existing entity, so fields NULL in the row become null here
     * too.
     */
    @Override
    public void readEntity(Cursor cursor, SportMotionHeart entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFparentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFtime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFvalue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Stores rowId in the entity and returns it as the key, so a later update or delete can find
     * the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportMotionHeart entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportMotionHeart entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only once an id is set, either by the caller or after insert; entity must be non-null.
     */
    @Override
    public boolean hasKey(SportMotionHeart entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows the in-place readEntity and the id write-back after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
