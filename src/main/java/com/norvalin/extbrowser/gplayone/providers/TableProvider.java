/*
 * Each subclass fixes one table name, and every call works on that whole table, filtered only by
 * the selection; the URI is used only for change notification and the MIME type. onCreate makes a
 * Database helper, which creates all three tables when the file is first opened. Query results
 * watch their URI, and insert, delete and update notify it, so open cursors on the same URI learn
 * of writes.
 */
package com.norvalin.extbrowser.gplayone.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A content provider over one SQLite table of the providers' database ("providers.db": bookmark,
 * history, SUGGESTION_ITEMMARKS). Rows come back in insertion order unless a sort order is given.
 */
abstract class TableProvider extends ContentProvider {
    private final String table;
    private SQLiteOpenHelper helper;

    TableProvider(String table) {
        this.table = table;
    }

    @Override
    public boolean onCreate() {
        helper = new Database(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // BookmarkContract._ID serves for every table, since each one has an autoincrement _id.
        Cursor cursor = helper.getReadableDatabase().query(table, projection, selection, selectionArgs,
                null, null, sortOrder == null ? BookmarkContract._ID : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Always a directory type; for authority a.b and table history it is
        // vnd.android.cursor.dir/vnd.a.b.history.
        return "vnd.android.cursor.dir/vnd." + uri.getAuthority() + "." + table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table, null, values);
        // SQLiteDatabase.insert returns -1 on failure; then no change is announced and null is
        // returned.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // A new row id 7 gives the given URI with /7 appended.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection removes every row; the change is announced even when nothing was
        // deleted.
        int count = helper.getWritableDatabase().delete(table, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static class Database extends SQLiteOpenHelper {
        Database(Context context) {
            super(context, "providers.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when providers.db does not exist yet, creating the tables of all three
            // providers at once.
            db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, date TEXT)");
            db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, date TEXT)");
            db.execSQL("CREATE TABLE SUGGESTION_ITEMMARKS (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, style INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
