/*
 * Persists SportMotionRecord objects in the SPORT_MOTION_RECORD table for greenDAO's AbstractDao.
 * Each row is the generated "_id" plus two nullable TEXT columns, MASTER and FID. The library
 * calls bindValues to fill insert and update statements, readEntity to build or refresh entities
 * from query cursors, and updateKeyAfterInsert to hand back the generated id, all following the
 * column order fixed by the Properties ordinals.
 */
package com.android.sqws.mvp.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.android.sqws.mvp.model.DataBase.SportMotionRecord;

/** 
 * DAO for table "SPORT_MOTION_RECORD".
*/
public class SportMotionRecordDao extends AbstractDao<SportMotionRecord, Long> {

    public static final String TABLENAME = "SPORT_MOTION_RECORD";

    /**
     * Properties of entity SportMotionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are both the CREATE TABLE order and the cursor index relative to offset;
         * bind indices are one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Master = new Property(1, String.class, "master", false, "MASTER");
        public final static Property Fid = new Property(2, String.class, "fid", false, "FID");
    }


    public SportMotionRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SportMotionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes repeated creation harmless; false lets an existing table cause an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_MOTION_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MASTER\" TEXT ," + // 1: master
                "\"FID\" TEXT);"); // 2: fid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_MOTION_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets every parameter to NULL first, since a reused statement would otherwise
     * keep a previous entity's master or fid whenever this entity's field is null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportMotionRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // Without an id the key column is NULL and SQLite picks the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String master = entity.getMaster();
        if (master != null) {
            stmt.bindString(2, master);
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(3, fid);
        }
    }

    /**
     * The SQLiteStatement variant must bind exactly the same indices as the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportMotionRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String master = entity.getMaster();
        if (master != null) {
            stmt.bindString(2, master);
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(3, fid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * With offset 2 in a joined cursor, id is column 2, master 3 and fid 4.
     */
    @Override
    public SportMotionRecord readEntity(Cursor cursor, int offset) {
        SportMotionRecord entity = new SportMotionRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // master
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // fid
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place; a NULL column clears the matching field to null.
     */
    @Override
    public void readEntity(Cursor cursor, SportMotionRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaster(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * Copies SQLite's row id into the entity so its key is known without reloading it.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportMotionRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportMotionRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; a null id means it has not been inserted yet.
     */
    @Override
    public boolean hasKey(SportMotionRecord entity) {
        return entity.getId() != null;
    }

    /**
     * True permits writing into existing entities, which the refresh overload and the post-insert
     * id update rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
