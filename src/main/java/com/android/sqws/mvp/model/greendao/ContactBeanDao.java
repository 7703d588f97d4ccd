/*
 * Maps ContactBean objects to rows of the CONTACT_BEAN table, which has 14 text columns after a
 * Long primary key. AbstractDao drives the flow. To write a row, it calls bindValues to fill an
 * insert or update statement, then updateKeyAfterInsert to copy the new rowid into the entity. To
 * read a row, it calls readKey or readEntity on a cursor. One order ties everything together: the
 * Property ordinals, the column list in createTable, the bind indexes (ordinal plus one) and the
 * cursor positions (offset plus ordinal). Changing a column means changing all four places in
 * step, and both bindValues overloads as well.
 */
package com.android.sqws.mvp.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.android.sqws.mvp.model.DataBase.ContactBean;

/** 
 * DAO for table "CONTACT_BEAN".
*/
public class ContactBeanDao extends AbstractDao<ContactBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CONTACT_BEAN";

    /**
     * Properties of entity ContactBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the true flag. Its column _id is declared
         * INTEGER PRIMARY KEY, so SQLite makes it an alias of the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each Property gives the ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal is the column's position in createTable and the cursor offset
         * used in readEntity.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Contact_id = new Property(2, String.class, "contact_id", false, "CONTACT_ID");
        public final static Property Faccount = new Property(3, String.class, "faccount", false, "FACCOUNT");
        public final static Property User_name = new Property(4, String.class, "user_name", false, "USER_NAME");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property Letter = new Property(7, String.class, "letter", false, "LETTER");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Type_d = new Property(9, String.class, "type_d", false, "TYPE_D");
        public final static Property Type_p = new Property(10, String.class, "type_p", false, "TYPE_P");
        public final static Property Fmutual = new Property(11, String.class, "fmutual", false, "FMUTUAL");
        public final static Property Fstate = new Property(12, String.class, "fstate", false, "FSTATE");
        /**
         * The last ordinal is 13, so the table has 14 columns and the bind indexes run from 1 to
         * 14.
         */
        public final static Property Is_duty = new Property(13, String.class, "is_duty", false, "IS_DUTY");
    }


    /**
     * Passes only the table config; the second constructor also hands the DaoSession to
     * AbstractDao.
     */
    public ContactBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ContactBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, the call does not fail on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals. AUTOINCREMENT makes SQLite never
        // reuse the ID of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"CONTACT_ID\" TEXT ," + // 2: contact_id
                "\"FACCOUNT\" TEXT ," + // 3: faccount
                "\"USER_NAME\" TEXT ," + // 4: user_name
                "\"NAME\" TEXT ," + // 5: name
                "\"AVATAR\" TEXT ," + // 6: avatar
                "\"LETTER\" TEXT ," + // 7: letter
                "\"TYPE\" TEXT ," + // 8: type
                "\"TYPE_D\" TEXT ," + // 9: type_d
                "\"TYPE_P\" TEXT ," + // 10: type_p
                "\"FMUTUAL\" TEXT ," + // 11: fmutual
                "\"FSTATE\" TEXT ," + // 12: fstate
                "\"IS_DUTY\" TEXT);"); // 13: is_duty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error
        // through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactBean entity) {
        // A null field is skipped rather than bound. Clearing first makes each skipped parameter
        // NULL; without it, the parameter would keep the value bound for the previous entity on a
        // reused statement.
        stmt.clearBindings();

        // Statement parameters count from 1, so each bind index is the Property ordinal plus one.
        // For example, userId, at ordinal 1, binds to parameter 2.
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert lets SQLite assign the next rowid as
        // the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindString(3, contact_id);
        }

        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(4, faccount);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(5, user_name);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(8, letter);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        String type_d = entity.getType_d();
        if (type_d != null) {
            stmt.bindString(10, type_d);
        }

        String type_p = entity.getType_p();
        if (type_p != null) {
            stmt.bindString(11, type_p);
        }

        String fmutual = entity.getFmutual();
        if (fmutual != null) {
            stmt.bindString(12, fmutual);
        }

        String fstate = entity.getFstate();
        if (fstate != null) {
            stmt.bindString(13, fstate);
        }

        String is_duty = entity.getIs_duty();
        if (is_duty != null) {
            stmt.bindString(14, is_duty);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Both
     * overloads must change together whenever a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindString(3, contact_id);
        }

        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(4, faccount);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(5, user_name);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(8, letter);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        String type_d = entity.getType_d();
        if (type_d != null) {
            stmt.bindString(10, type_d);
        }

        String type_p = entity.getType_p();
        if (type_p != null) {
            stmt.bindString(11, type_p);
        }

        String fmutual = entity.getFmutual();
        if (fmutual != null) {
            stmt.bindString(12, fmutual);
        }

        String fstate = entity.getFstate();
        if (fstate != null) {
            stmt.bindString(13, fstate);
        }

        String is_duty = entity.getIs_duty();
        if (is_duty != null) {
            stmt.bindString(14, is_duty);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity in the row. The isNull test returns null for
        // SQL NULL instead of whatever getLong gives for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContactBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: 0 for a plain select. With
        // offset 5, for example, userId comes from column 6. Values are passed in the order of
        // ContactBean's constructor parameters, and each isNull test keeps SQL NULL as Java null.
        ContactBean entity = new ContactBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contact_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // faccount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // letter
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // type_d
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // type_p
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fmutual
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fstate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // is_duty
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactBean entity, int offset) {
        // Refills an existing entity at the same column positions. Every setter runs, so a column
        // that is NULL in the row overwrites the old value with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContact_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLetter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType_d(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType_p(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFmutual(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFstate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIs_duty(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContactBean entity, long rowId) {
        // _id is the rowid, so the rowid from the insert becomes the entity's id. For example, a
        // new row 42 gives the entity id 42, and later updates then find it by that key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactBean entity) {
        // Unlike getKey, this does not accept a null entity. It returns false until an id is set,
        // for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, which matches the refill form of readEntity and the id setter used after
        // insert.
        return true;
    }
    
}
