/*
 * Keeps the browsing history at HistoryContract.CONTENT_URI through static ContentResolver calls.
 * getHistory lists rows in reverse cursor order and, while reading, deletes rows for about:blank
 * and about:home. addHistory removes rows with the same url and those two pages before inserting,
 * so re-adding a url replaces its older rows with a new insert. Deletions by url go through
 * deleteHistoryByUrl, which finds a row and hands its id to deleteHistory.
 */
package com.norvalin.extbrowser.gplayone.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.data.BookmarkItem;

import java.util.ArrayList;

public class HistoryStore {
    public static ArrayList<BookmarkItem> getHistory(ContentResolver resolver) {
        final ArrayList<BookmarkItem> list = new ArrayList<BookmarkItem>();
        String[] projection = new String[] {
                HistoryContract._ID,
                HistoryContract.TITLE,
                HistoryContract.URL,
                HistoryContract.CREATED,
        };
        Cursor cursor = resolver.query(HistoryContract.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                final int iTitle = cursor.getColumnIndex(HistoryContract.TITLE);
                final int iUrl = cursor.getColumnIndex(HistoryContract.URL);
                final int iCreated = cursor.getColumnIndex(HistoryContract.CREATED);

                final int size = cursor.getCount();
                int count =0;
                while (!cursor.isBeforeFirst() && count < size){
                    final String url = cursor.getString(iUrl);
                    // Rows with a null or empty url are skipped without being listed or deleted.
                    if(TextUtils.isEmpty(url)){
                        cursor.moveToPrevious();
                        count++;
                        continue;
                    }
                    // The two placeholder pages never reach the list. Each one met is removed
                    // through a fresh query by url while this cursor keeps walking.
                    if(!url.equals("about:blank") && !url.equals("about:home")){
                        list.add(new BookmarkItem(cursor.getString(iTitle), url, cursor.getString(iCreated), false, 0));
                    }else {
                        deleteHistoryByUrl(resolver, url);
                    }
                    cursor.moveToPrevious();
                    count++;
                }
            }
            cursor.close();
        }
        return list;
    }

    public static void deleteHistory(ContentResolver resolver, long id) {
        // Deletes by id only after a query confirms the row exists, as the bookmark and suggestion
        // stores also do.
        String selection = HistoryContract._ID + " = " + id;
        Cursor cursor = resolver.query(HistoryContract.CONTENT_URI, HistoryContract.PROJECTION, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                resolver.delete(HistoryContract.CONTENT_URI, selection, null);
            }
            cursor.close();
        }
    }

    public static synchronized void addHistory(ContentResolver resolver, ContentValues cv) {
        // A null url in cv matches no stored row, so only the placeholder rows are removed before
        // the insert.
        String url = cv.getAsString(HistoryContract.URL);

        String[] projection = new String[] {
                HistoryContract._ID,
                HistoryContract.TITLE,
                HistoryContract.URL, HistoryContract.CREATED };
        Cursor cursor = resolver.query(HistoryContract.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int iUrl = cursor.getColumnIndex(HistoryContract.URL);
                while (!cursor.isBeforeFirst()) {
                    String urlGot = cursor.getString(iUrl);
                    // Placeholder rows are purged on every add, whatever url is being added.
                    if ("about:blank".equals(urlGot) || "about:home".equals(urlGot)) {
                        deleteHistoryByUrl(resolver, urlGot);
                    } else {
                        if(urlGot != null && urlGot.equals(url)){
                            // Each stored row equal to the new url triggers one deleteHistoryByUrl
                            // call, which removes the first remaining row with that url.
                            deleteHistoryByUrl(resolver, urlGot);
                        }
                    }
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
        // The insert always happens after the cleanup, using cv as given.
        resolver.insert(HistoryContract.CONTENT_URI, cv);
    }

    public static void deleteHistoryByUrl(ContentResolver resolver, String url) {
        // Scans all rows from the first, skips null or empty urls and deletes only the first exact
        // match, so one call removes at most one row.
        Cursor cursor = resolver.query(HistoryContract.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int iUrl = cursor.getColumnIndex(HistoryContract.URL);
                do {
                    String urlGot = cursor.getString(iUrl);
                    if(!TextUtils.isEmpty(urlGot)){
                        if (urlGot.equals(url)) {
                            deleteHistory(resolver, cursor.getLong(cursor.getColumnIndex(HistoryContract._ID)));
                            break;
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    public static void clearHistory(ContentResolver resolver) {
        String[] projection = new String[] {
                HistoryContract._ID,
                HistoryContract.TITLE,
                HistoryContract.URL,
                HistoryContract.CREATED,
        };
        // Deletes every row one at a time by id, walking forward from the first row; each deletion
        // issues its own existence query and delete.
        Cursor cursor = resolver.query(HistoryContract.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int iID = cursor.getColumnIndex(HistoryContract._ID);

                int count =0;
                while (!cursor.isAfterLast() && count < cursor.getCount()){
                    deleteHistory(resolver, cursor.getLong(iID));
                    count++;
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
    }

}
