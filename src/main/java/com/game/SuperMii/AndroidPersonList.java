/*
 * Reads and writes the device's contacts for the native game through static methods. Init must
 * first store the activity, because every call uses that activity's content resolver. Reads check
 * the read permission and give an empty result without it, and setAddressBook checks the write
 * permission and returns false without it. Contacts go to the game as a JSON array string, with
 * each entry joined to the first phone row found for its contact id. Photos come back through a
 * native callback instead of a return value.
 */
package com.game.SuperMii;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 本地通讯录：每次调用时读写设备的通讯录，所以之后授予的权限也有效。
 * 联系人的JSON：{"id":联系人ID, "name":名字, "phone":电话}
 */
public class AndroidPersonList {

    /** A contact's data row of one kind. */
    private static final String CONTACT_DATA_OF_KIND = Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?";

    /**
     * Set by Init and read on every call, so any public method called before Init throws
     * NullPointerException in resolver().
     */
    private static Activity sActivity;

    public static void Init(Activity activity) {
        sActivity = activity;
    }

    private static ContentResolver resolver() {
        return sActivity.getContentResolver();
    }

    /**
     * 获取通讯录数量，没有读权限时为0
     */
    public static int GetPersonCount() {
        if (!UtilityHelper.isHavePermissionReadContacts()) {
            return 0;
        }
        // Only the id column is asked for because only the row count is used. A null cursor counts
        // as zero, and try-with-resources skips closing a null resource.
        try (Cursor cursor = resolver().query(Contacts.CONTENT_URI, new String[]{Contacts._ID}, null, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /**
     * 获取从第baseZone个起最多length个联系人，按ID排序
     */
    public static String GetPersonList(int baseZone, int length) {
        JSONArray list = new JSONArray();
        if (!UtilityHelper.isHavePermissionReadContacts()) {
            return list.toString();
        }
        // Sorting by _ID keeps baseZone a stable offset across pages: with contacts 1, 2 and 3,
        // baseZone 1 and length 5 give ids 2 and 3.
        try (Cursor cursor = resolver().query(Contacts.CONTENT_URI, new String[]{Contacts._ID, Contacts.DISPLAY_NAME}, null, null, Contacts._ID)) {
            // moveToPosition fails for a baseZone below zero or past the last row (3 with three
            // contacts), which leaves the array empty.
            if (cursor != null && cursor.moveToPosition(baseZone)) {
                do {
                    long id = cursor.getLong(0);
                    JSONObject person = new JSONObject();
                    person.put("id", id);
                    person.put("name", cursor.getString(1));
                    // Makes one more phone query for each contact while the outer cursor is still
                    // open.
                    person.put("phone", getPhone(id));
                    list.put(person);
                } while (list.length() < length && cursor.moveToNext());
            }
        } catch (Exception e) {
            // If a JSON or provider call fails partway, the contacts already added are kept and
            // the partial array is returned instead of an error.
            UtilityHelper.Log(e.toString());
        }
        return list.toString();
    }

    private static String getPhone(long id) {
        // Only the first phone row the provider returns is used, and a contact with no phone gets
        // an empty string.
        try (Cursor cursor = resolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, Phone.CONTACT_ID + "=?", new String[]{String.valueOf(id)}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /**
     * 写入通讯录：mode 0 新增联系人，mode 1 修改json中id的联系人
     */
    public static boolean setAddressBook(int mode, String json) {
        if (!UtilityHelper.isHavePermissionWriteContacts()) {
            return false;
        }
        try {
            // Both modes need name and phone. A missing key or malformed JSON throws
            // JSONException, which is caught below and returns false.
            JSONObject person = new JSONObject(json);
            String name = person.getString("name");
            String phone = person.getString("phone");
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            if (mode == 0) {
                // The raw contact has no account type or name, so it is kept as a local contact.
                ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                        .withValue(RawContacts.ACCOUNT_TYPE, null)
                        .withValue(RawContacts.ACCOUNT_NAME, null).build());
                // The back reference to index 0 fills RAW_CONTACT_ID with the id the first insert
                // returns, so this operation must stay after that insert in the list.
                ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                        .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(StructuredName.DISPLAY_NAME, name).build());
                ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                        .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                        .withValue(Phone.NUMBER, phone)
                        .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
            } else if (mode == 1) {
                // Here the id is a contact id, not a raw contact id, and the selections match
                // every name row and every phone row of that contact. If none exist, nothing
                // changes and the method still returns true.
                String id = String.valueOf(person.getLong("id"));
                ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                        .withSelection(CONTACT_DATA_OF_KIND, new String[]{id, StructuredName.CONTENT_ITEM_TYPE})
                        .withValue(StructuredName.DISPLAY_NAME, name).build());
                ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                        .withSelection(CONTACT_DATA_OF_KIND, new String[]{id, Phone.CONTENT_ITEM_TYPE})
                        .withValue(Phone.NUMBER, phone).build());
            } else {
                return false;
            }
            // The whole list goes to the contacts authority in one batch.
            resolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            UtilityHelper.Log(e.toString());
            return false;
        }
    }

    /**
     * 获取联系人头像，通过nativeGetPhotoResult回调给C++，没有头像时为空数组
     */
    public static void getPersonPhoto(int person_id) {
        byte[] photo = null;
        if (UtilityHelper.isHavePermissionReadContacts()) {
            try (Cursor cursor = resolver().query(Data.CONTENT_URI, new String[]{Photo.PHOTO}, CONTACT_DATA_OF_KIND,
                    new String[]{String.valueOf(person_id), Photo.CONTENT_ITEM_TYPE}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    photo = cursor.getBlob(0);
                }
            }
        }
        // The callback is made exactly once per call, even when the permission is missing or the
        // contact has no photo, so the game always gets an answer.
        UtilityHelper.nativeGetPhotoResult(photo != null ? photo : new byte[0]);
    }
}
