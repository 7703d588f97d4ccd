/*
 * Maps SportMotionXD objects to the SPORT_MOTION_XD table for greenDAO's AbstractDao, which calls
 * these methods while inserting, updating and loading. A row holds the generated "_id" and three
 * nullable TEXT columns: FPARENT_ID, FUSER_ID and FTIME. bindValues fills statement parameters
 * from an entity, readEntity reverses that from a cursor, and updateKeyAfterInsert records the id
 * SQLite assigned. Every method depends on the column order set by the Properties ordinals.
 */
package com.android.sqws.mvp.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.android.sqws.mvp.model.DataBase.SportMotionXD;

/** 
 * DAO for table "SPORT_MOTION_XD".
*/
public class SportMotionXDDao extends AbstractDao<SportMotionXD, Long> {

    public static final String TABLENAME = "SPORT_MOTION_XD";

    /**
     * Properties of entity SportMotionXD.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is column n in CREATE TABLE and cursor position offset+n, and it binds at
         * parameter n+1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FparentId = new Property(1, String.class, "fparentId", false, "FPARENT_ID");
        public final static Property FuserId = new Property(2, String.class, "fuserId", false, "FUSER_ID");
        /**
         * Ftime is a String in a TEXT column, so sorting or comparing it in SQL is done as text.
         */
        public final static Property Ftime = new Property(3, String.class, "ftime", false, "FTIME");
    }


    public SportMotionXDDao(DaoConfig config) {
        super(config);
    }
    
    public SportMotionXDDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The optional IF NOT EXISTS lets callers run this on every start without failing when the
        // table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_MOTION_XD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FPARENT_ID\" TEXT ," + // 1: fparentId
                "\"FUSER_ID\" TEXT ," + // 2: fuserId
                "\"FTIME\" TEXT);"); // 3: ftime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_MOTION_XD\"";
        db.execSQL(sql);
    }

    /**
     * After clearBindings every parameter is NULL, so null fields stay NULL and no value leaks
     * from the entity bound before.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportMotionXD entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id inserts NULL into the INTEGER PRIMARY KEY, so SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fparentId = entity.getFparentId();
        if (fparentId != null) {
            stmt.bindString(2, fparentId);
        }

        String fuserId = entity.getFuserId();
        if (fuserId != null) {
            stmt.bindString(3, fuserId);
        }

        String ftime = entity.getFtime();
        if (ftime != null) {
            stmt.bindString(4, ftime);
        }
    }

    /**
     * Binds the same four indices for Android's SQLiteStatement; a change to one overload needs
     * the same change in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportMotionXD entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fparentId = entity.getFparentId();
        if (fparentId != null) {
            stmt.bindString(2, fparentId);
        }

        String fuserId = entity.getFuserId();
        if (fuserId != null) {
            stmt.bindString(3, fuserId);
        }

        String ftime = entity.getFtime();
        if (ftime != null) {
            stmt.bindString(4, ftime);
        }
    }

    /**
     * Returns null if the key column is NULL, otherwise the id as a Long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads four columns starting at offset; with offset 0, fuserId comes from column 2.
     */
    @Override
    public SportMotionXD readEntity(Cursor cursor, int offset) {
        SportMotionXD entity = new SportMotionXD( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fparentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fuserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ftime
        );
        return entity;
    }
     
    /**
     * Writes all four fields of an existing entity from the row, nulls included.
     */
    @Override
    public void readEntity(Cursor cursor, SportMotionXD entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFparentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFuserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFtime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * Sets the entity's id to rowId and returns it; an insert that produced row 7 leaves id 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportMotionXD entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportMotionXD entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A non-null entity is required; true only when its id is set.
     */
    @Override
    public boolean hasKey(SportMotionXD entity) {
        return entity.getId() != null;
    }

    /**
     * True lets the library update existing instances, such as writing back the generated id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
