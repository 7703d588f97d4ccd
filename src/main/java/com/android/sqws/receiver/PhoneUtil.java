/*
 * Looks up a display name for a phone number through the contacts PhoneLookup filter URI. Whenever
 * no usable name comes back, it returns the number itself.
 */
package com.android.sqws.receiver;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.android.sqws.utils.TLog;

/**
 * 电话号码工具：来电号码对应的通讯录联系人
 */
public class PhoneUtil {

    private static final String TAG = "PhoneUtil";

    /**
     * 根据电话号码返回通讯录中的联系人姓名；找不到或没有读通讯录权限时返回号码本身
     */
    public static String getContactNameFromPhoneNum(Context context, String phoneNum) {
        // The number is URI-encoded, so characters such as + or # stay within the single appended
        // path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            // Only the first matching row is used; a null cursor, no rows or a blank name all fall
            // through to returning the number.
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null && name.trim().length() > 0) {
                    return name;
                }
            }
        } catch (SecurityException e) {
            // A missing contacts permission is logged and treated as no match, and finally still
            // closes the cursor. Other exceptions are not caught.
            TLog.e(TAG, "no permission to read contacts: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return phoneNum;
    }
}
