/*
 * Reads every phone number in the device contacts from the ContactsContract phone table and
 * returns one JSON object per number, holding a name and a phone with spaces and dashes removed.
 */
package com.dalvanex.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取通讯录
 */
public class ContactUtils {

    /**
     * @return 每个号码一项，含name和phone；没有读取权限时为null
     */
    public static List<JSONObject> getContacts(Context context) {
        List<JSONObject> contacts = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        } catch (SecurityException e) {
            // A SecurityException means the contacts permission is missing. Returning null lets
            // callers tell that apart from an empty address book, which gives an empty list.
            return null;
        }
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String phone = cursor.getString(1);
            // Rows without a number are skipped. A missing name becomes an empty string, so every
            // object has both keys.
            if (phone == null) {
                continue;
            }
            JSONObject contact = new JSONObject();
            contact.put("name", name == null ? "" : name);
            // 去掉号码中的空格和横线
            contact.put("phone", phone.replaceAll("[\\s-]", ""));
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }
}
