package com.sellara.gx.wtsm.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the phone's contacts (READ_CONTACTS must be granted).
 */
public class ConstactUtil {

    /**
     * Each contact's name with its number (spaces and dashes taken out), in the order of the names.
     */
    public static Map<String, String> getAllCallRecords(Context context) {
        Map<String, String> map = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1).replaceAll("[ -]", ""));
            }
            cursor.close();
        }
        return map;
    }
}
