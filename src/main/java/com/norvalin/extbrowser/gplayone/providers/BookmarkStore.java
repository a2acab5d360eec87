/*
 * Reads and writes bookmark rows through a ContentResolver at BookmarkContract.CONTENT_URI,
 * keeping no state between calls. Each method runs its own query, walks the cursor by hand and
 * closes it before returning. Two bookmarks count as the same when url and title are both equal.
 * addBookmark and updateBookmark consult hasBookmark first and refuse to write such a pair. Both
 * are synchronized on the class, so one call's check and write do not interleave with the other
 * writer's.
 */
package com.norvalin.extbrowser.gplayone.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.data.BookmarkItem;

import java.util.ArrayList;

public class BookmarkStore {
    private static String[] projection = {
            BookmarkContract._ID,
            BookmarkContract.TITLE,
            BookmarkContract.URL,
            BookmarkContract.CREATED
    };

    /**
     * 获取收藏列表
     */
    public static ArrayList<BookmarkItem> getBookmarks(ContentResolver resolver) {
        final ArrayList<BookmarkItem> list = new ArrayList<BookmarkItem>();
        // There is no selection or sort order, and the rows are then walked from the last one
        // back, so the list is in reverse cursor order: rows A, B, C become [C, B, A].
        Cursor cursor = resolver.query(BookmarkContract.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                final int iTitle = cursor.getColumnIndex(BookmarkContract.TITLE);
                final int iUrl = cursor.getColumnIndex(BookmarkContract.URL);
                final int iCreated = cursor.getColumnIndex(BookmarkContract.CREATED);

                int count =0;
                while (!cursor.isBeforeFirst() && count < cursor.getCount()){
                    list.add(new BookmarkItem(cursor.getString(iTitle), cursor.getString(iUrl),
                            cursor.getString(iCreated), false, 0));
                    count++;
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 删除指定的收藏
     */
    public static void deleteBookmark(ContentResolver resolver, long id) {
        // The id is joined into the selection as a number. The query only confirms that such a row
        // exists, so delete runs only when at least one row matches.
        String selection = BookmarkContract._ID + " = " + id;
        Cursor cursor = resolver.query(BookmarkContract.CONTENT_URI, BookmarkContract.PROJECTION, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                resolver.delete(BookmarkContract.CONTENT_URI, selection, null);
            }
            cursor.close();
        }
    }

    /**
     * 删除对应网址的收藏
     */
    public static void deleteBookmarkByUrl(ContentResolver resolver, String url) {
        // Scans every row from the first and skips null or empty urls. It removes only the first
        // row whose url equals url exactly, so later duplicates remain.
        Cursor cursor = resolver.query(BookmarkContract.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int iUrl = cursor.getColumnIndex(BookmarkContract.URL);
                do {
                    String urlGot = cursor.getString(iUrl);
                    if(!TextUtils.isEmpty(urlGot)){
                        if (urlGot.equals(url)) {
                            deleteBookmark(resolver, cursor.getLong(cursor.getColumnIndex(BookmarkContract._ID)));
                            break;
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * 添加收藏
     */
    public static synchronized boolean addBookmark(ContentResolver resolver, ContentValues cv) {
        boolean result = false;
        // Returns true only when no row has the same url and title and cv was inserted; otherwise
        // the store is left unchanged.
        if(!hasBookmark(resolver, cv)){
            resolver.insert(BookmarkContract.CONTENT_URI, cv);
            result = true;
        }
        return result;
    }

    /**
     * 更新收藏
     */
    public static synchronized boolean updateBookmark(ContentResolver resolver,ContentValues original, ContentValues cv) {
        boolean result = false;
        // If the new values already match a stored bookmark, nothing changes and false is
        // returned.
        if(!hasBookmark(resolver, cv)) {
            String url = original.getAsString(BookmarkContract.URL);
            String title = original.getAsString(BookmarkContract.TITLE);
            // Looks for the row holding the original url and title, starting from the last row,
            // and rewrites the first such row found by its id.
            Cursor cursor = resolver.query(BookmarkContract.CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    int iTitle = cursor.getColumnIndex(BookmarkContract.TITLE);
                    int iUrl = cursor.getColumnIndex(BookmarkContract.URL);
                    while (!cursor.isBeforeFirst()) {
                        String urlGot = cursor.getString(iUrl);
                        String titleGot = cursor.getString(iTitle);
                        if (urlGot.equals(url) && titleGot.equals(title)) {
                            String selection = BookmarkContract._ID + " = "
                                    + cursor.getLong(cursor.getColumnIndex(BookmarkContract._ID));
                            resolver.update(BookmarkContract.CONTENT_URI, cv, selection, null);
                            cursor.close();
                            return true;
                        }
                        cursor.moveToPrevious();
                    }
                }
                cursor.close();
            }
            // With no row matching the original, cv is inserted through addBookmark, which repeats
            // the duplicate check. The nested call takes the class lock this thread already holds,
            // which Java allows, and true is returned either way.
            addBookmark(resolver, cv);
            result = true;
        }
        return result;
    }

    /**
     * 检测是否已经含有相应的收藏
     */
    public static boolean hasBookmark(ContentResolver resolver, ContentValues cv){
        // Matching uses exact, case-sensitive String.equals on both url and title, scanning from
        // the last row; the first match closes the cursor and returns true.
        String url = cv.getAsString(BookmarkContract.URL);
        String title = cv.getAsString(BookmarkContract.TITLE);
        Cursor cursor = resolver.query(BookmarkContract.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int iTitle = cursor.getColumnIndex(BookmarkContract.TITLE);
                int iUrl = cursor.getColumnIndex(BookmarkContract.URL);
                while (!cursor.isBeforeFirst()) {
                    String urlGot = cursor.getString(iUrl);
                    String titleGot = cursor.getString(iTitle);
                    if (urlGot.equals(url) && titleGot.equals(title)) {
                        cursor.close();
                        return true;
                    }
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
        return false;
    }

}
