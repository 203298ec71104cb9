/*
 * Answers the app's contact queries for tests. A phone lookup by number gives a contact id, a
 * phone-data query gives name and number, and the photo path gives the bytes in photo. Any other
 * path gets an empty cursor, and writes change nothing.
 */
package net.dorberex.services;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** The phone's contacts for tests: one contact, "Ada", number 5551234, id 7, with a photo. */
public class TestContacts extends ContentProvider {
    /**
     * Set by the test before the provider is registered. It is read on every photo query and is
     * null if never set.
     */
    static byte[] photo;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        if (path.startsWith("/data/phones/filter/")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"contact_id"});
            // Only an exact match on the last path segment adds the id row; any other number gets
            // an empty cursor.
            if (uri.getLastPathSegment().equals("5551234")) cursor.addRow(new Object[]{7L});
            return cursor;
        }
        if (path.equals("/data/phones")) {
            // The row holds two values, name then number, so the caller's projection must list two
            // columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // When args is null, the query gets an empty cursor.
            if (args != null && args[0].equals("5551234")) cursor.addRow(new Object[]{"Ada", "5551234"});
            return cursor;
        }
        if (path.equals("/contacts/7/photo")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
            cursor.addRow(new Object[]{photo});
            return cursor;
        }
        // Any other path gets an empty cursor rather than null.
        return new MatrixCursor(new String[]{"_id"});
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
