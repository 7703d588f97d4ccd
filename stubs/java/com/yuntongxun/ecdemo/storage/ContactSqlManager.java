// Stand-in for the Yuntongxun (Cloopen) IM demo's ContactSqlManager (com.yuntongxun.ecdemo.storage):
// the IM contact store, a SQLite database "ecdemo_contacts.db" in the app's data, with the contacts
// (ECContacts by contactid) and the counts of unread request notices by kind.
package com.yuntongxun.ecdemo.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.sqws.ui.ApplicationController;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.util.List;

public class ContactSqlManager {

    private static final String CONTACTS = "contacts";
    private static final String NOTICES = "request_notices";
    private static final String[] COLUMNS = {"contactid", "nickname", "remark", "message", "type", "fname",
            "fnotename", "fsex", "address", "fmotto", "fregion"};

    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private static synchronized SQLiteDatabase db() {
        Context context = ApplicationController.getInstance();
        if (helper == null || helperContext != context) {
            helperContext = context;
            helper = new SQLiteOpenHelper(context, "ecdemo_contacts.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + CONTACTS + " (contactid TEXT PRIMARY KEY, nickname TEXT, remark TEXT,"
                            + " message TEXT, type INTEGER, fname TEXT, fnotename TEXT, fsex TEXT, address TEXT,"
                            + " fmotto TEXT, fregion TEXT)");
                    db.execSQL("CREATE TABLE " + NOTICES + " (kind TEXT PRIMARY KEY, num INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Adds the contact, or replaces the one with the same contactid. */
    public static void insertContact(ECContacts contact) {
        ContentValues values = new ContentValues();
        values.put("contactid", contact.getContactid());
        values.put("nickname", contact.getNickname());
        values.put("remark", contact.getRemark());
        values.put("message", contact.getMessage());
        values.put("type", contact.getType());
        values.put("fname", contact.getFname());
        values.put("fnotename", contact.getFnotename());
        values.put("fsex", contact.getFsex());
        values.put("address", contact.getAddress());
        values.put("fmotto", contact.getFmotto());
        values.put("fregion", contact.getFregion());
        db().insertWithOnConflict(CONTACTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void insertContacts(List<ECContacts> contacts) {
        for (ECContacts contact : contacts) {
            insertContact(contact);
        }
    }

    /** The stored contact, or null. */
    public static ECContacts getContact(String contactid) {
        Cursor cursor = db().query(CONTACTS, COLUMNS, "contactid = ?", new String[]{contactid}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ECContacts contact = new ECContacts(cursor.getString(0));
            contact.setNickname(cursor.getString(1));
            contact.setRemark(cursor.getString(2));
            contact.setMessage(cursor.getString(3));
            contact.setType(cursor.getInt(4));
            contact.setFname(cursor.getString(5));
            contact.setFnotename(cursor.getString(6));
            contact.setFsex(cursor.getString(7));
            contact.setAddress(cursor.getString(8));
            contact.setFmotto(cursor.getString(9));
            contact.setFregion(cursor.getString(10));
            return contact;
        } finally {
            cursor.close();
        }
    }

    /** Sets the relation type of the contact. */
    public static void updateContact(String contactid, int type) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        db().update(CONTACTS, values, "contactid = ?", new String[]{contactid});
    }

    public static void deleteContact(String contactid) {
        db().delete(CONTACTS, "contactid = ?", new String[]{contactid});
    }

    /** Empties the contact list before the friend list is written again. */
    public static void deleteAllContactFriend() {
        db().delete(CONTACTS, null, null);
    }

    /** One more unread request notice of the kind ("1": friend requests). */
    public static void plusRequestNoticeNum(String kind) {
        SQLiteDatabase db = db();
        db.execSQL("INSERT OR IGNORE INTO " + NOTICES + " (kind, num) VALUES (?, 0)", new Object[]{kind});
        db.execSQL("UPDATE " + NOTICES + " SET num = num + 1 WHERE kind = ?", new Object[]{kind});
    }

    public static int queryRequestNoticeNum(String kind) {
        Cursor cursor = db().query(NOTICES, new String[]{"num"}, "kind = ?", new String[]{kind}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
