/*
 * Runs AndroidPersonList through UtilityHelper against an in-memory contacts provider registered
 * under the contacts authority, with read and write permission granted. Each test starts with Ann,
 * Bob and Cid added in that order, so their ids are 1, 2 and 3. Paging, editing, photos and the
 * no-permission path are then checked against those known ids.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import java.nio.charset.StandardCharsets;

import org.cocos2dx.cpp.ShadowUtilityHelper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AddressBookTest extends GameTest {
    /** The host's contacts provider: raw contacts and their data rows, one contact per raw contact. */
    public static class ContactsProvider extends HostProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, which is new for each provider and so for
            // each test.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_type TEXT, account_name TEXT)");
            // data1, data2 and data15 are the columns the contract's generic names map to: display
            // name or phone number, phone type, and photo bytes.
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data15 BLOB)");
            // Contacts exist only through their name rows, so a contact's _id is its contact_id
            // and its display name is that row's data1.
            db.execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, data1 AS display_name FROM data WHERE mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "'");
            db.execSQL("CREATE VIEW phones AS SELECT * FROM data WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The table comes from the Uri's last segment, so the contract's contacts, phones,
            // data and raw_contacts Uris each reach the table or view of that name.
            return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (values.containsKey(Data.RAW_CONTACT_ID)) {
                // Each raw contact is its own contact here: copying the raw contact id into
                // contact_id makes the contact ids 1, 2 and 3 match the raw ones.
                values.put(Data.CONTACT_ID, values.getAsLong(Data.RAW_CONTACT_ID));
            }
            return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update(uri.getLastPathSegment(), values, selection, selectionArgs);
        }
    }

    @Before
    public void addContacts() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Mode 0 adds a contact: the first insert makes raw contact 1, and its name and phone rows
        // refer back to it.
        assertTrue(UtilityHelper.setAddressBook("{\"name\":\"Ann\",\"phone\":\"111\"}", 0));
        assertTrue(UtilityHelper.setAddressBook("{\"name\":\"Bob\",\"phone\":\"222\"}", 0));
        assertTrue(UtilityHelper.setAddressBook("{\"name\":\"Cid\",\"phone\":\"333\"}", 0));
    }

    @Test
    public void countAndPages() {
        assertEquals(3, UtilityHelper.GetPersonCount());
        // Offset 1 with room for five returns the two contacts after Ann, while offset 3 is past
        // the last one and gives an empty array.
        assertEquals("[{\"id\":2,\"name\":\"Bob\",\"phone\":\"222\"},{\"id\":3,\"name\":\"Cid\",\"phone\":\"333\"}]", UtilityHelper.GetPersonList(1, 5));
        assertEquals("[{\"id\":1,\"name\":\"Ann\",\"phone\":\"111\"}]", UtilityHelper.GetPersonList(0, 1));
        assertEquals("[]", UtilityHelper.GetPersonList(3, 5));
    }

    @Test
    public void writeChangesAContactAndRefusesBadJson() {
        assertTrue(UtilityHelper.setAddressBook("{\"id\":2,\"name\":\"Bea\",\"phone\":\"299\"}", 1));
        assertEquals("[{\"id\":2,\"name\":\"Bea\",\"phone\":\"299\"}]", UtilityHelper.GetPersonList(1, 1));
        // Truncated JSON is refused and adds nothing, so the count stays at 3.
        assertFalse(UtilityHelper.setAddressBook("{\"name\":", 0));
        assertEquals(3, UtilityHelper.GetPersonCount());
    }

    @Test
    public void photoReachesTheGame() {
        ContentValues photo = new ContentValues();
        photo.put(Data.RAW_CONTACT_ID, 2);
        photo.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        photo.put(Photo.PHOTO, "PNG-BYTES".getBytes(StandardCharsets.UTF_8));
        activity.getContentResolver().insert(Data.CONTENT_URI, photo);
        UtilityHelper.getPersonPhoto(2);
        UtilityHelper.getPersonPhoto(1);
        // Contact 1 has no photo row, so it arrives as an empty array, which shows as an empty
        // argument.
        assertEquals("[nativeGetPhotoResult(PNG-BYTES), nativeGetPhotoResult()]", ShadowUtilityHelper.CALLS.toString());
    }

    @Test
    public void withoutPermissionNothingIsReadOrWritten() {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        assertEquals(0, UtilityHelper.GetPersonCount());
        assertEquals("[]", UtilityHelper.GetPersonList(0, 5));
        assertFalse(UtilityHelper.setAddressBook("{\"name\":\"Dee\",\"phone\":\"444\"}", 0));
    }
}
