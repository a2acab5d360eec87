/*
 * Stores search suggestions at SuggestionContract.CONTENT_URI and reads them back as
 * SuggestionItem objects holding id, title, url and style. Readers return the whole set in cursor
 * order, the last rows first up to a limit, or a substring match on title or url. Writers keep
 * entries unique before inserting: addSuggestion clears rows with the same title, and
 * saveSuggestionByUrl clears rows whose url equals or contains the new url. updateSuggestionUrl
 * rewrites a single styled entry in place. The writers are synchronized on the class, while the
 * delete helpers they call take no lock of their own.
 */
package com.norvalin.extbrowser.gplayone.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.data.SuggestionItem;

import java.util.ArrayList;

public class SuggestionStore {
    public static ArrayList<SuggestionItem> getSuggestions(ContentResolver resolver) {
        final ArrayList<SuggestionItem> list = new ArrayList<SuggestionItem>();
        String[] projection = new String[] {
                SuggestionContract._ID,
                SuggestionContract.TITLE,
                SuggestionContract.URL,
                SuggestionContract.STYLE
        };
        // Reads every row in the provider's default order, first to last, with no limit.
        Cursor cursor = resolver.query(SuggestionContract.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int iID = cursor.getColumnIndex(SuggestionContract._ID);
                final int iTitle = cursor.getColumnIndex(SuggestionContract.TITLE);
                final int iUrl = cursor.getColumnIndex(SuggestionContract.URL);
                final int iStyle = cursor.getColumnIndex(SuggestionContract.STYLE);

                int count =0;
                while (!cursor.isAfterLast() && count < cursor.getCount()){
                    long id = cursor.getLong(iID);
                    String title = cursor.getString(iTitle);
                    String url = cursor.getString(iUrl);
                    int style = cursor.getInt(iStyle);
                    list.add(new SuggestionItem(id, title, url, style));
                    cursor.moveToNext();
                    count++;
                }
            }
            cursor.close();
        }
        return list;
    }

    public static ArrayList<SuggestionItem> getTopSuggestions(ContentResolver resolver, int top) {
        final ArrayList<SuggestionItem> list = new ArrayList<SuggestionItem>();
        String[] projection = new String[] {
                SuggestionContract._ID,
                SuggestionContract.TITLE,
                SuggestionContract.URL,
                SuggestionContract.STYLE
        };
        // Walks back from the last row and keeps at most top items: with five rows and top 3 the
        // list holds rows 5, 4, 3; a top of zero or less gives an empty list.
        Cursor cursor = resolver.query(SuggestionContract.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                final int iID = cursor.getColumnIndex(SuggestionContract._ID);
                final int iTitle = cursor.getColumnIndex(SuggestionContract.TITLE);
                final int iUrl = cursor.getColumnIndex(SuggestionContract.URL);
                final int iStyle = cursor.getColumnIndex(SuggestionContract.STYLE);

                int count =0;
                while (!cursor.isBeforeFirst() && count < top){
                    long id = cursor.getLong(iID);
                    String title = cursor.getString(iTitle);
                    String url = cursor.getString(iUrl);
                    int style = cursor.getInt(iStyle);
                    list.add(new SuggestionItem(id, title, url, style));
                    cursor.moveToPrevious();
                    count++;
                }
            }
            cursor.close();
        }
        return list;
    }

    public static ArrayList<SuggestionItem> searchSuggestions(ContentResolver resolver, String title, int count) {
        final ArrayList<SuggestionItem> list = new ArrayList<SuggestionItem>();
        // A title containing a single quote yields an empty list, since the title is placed inside
        // single-quoted SQL literals below.
        if(title.contains("'")){
            return list;
        }
        String[] projection = new String[] {
                SuggestionContract._ID,
                SuggestionContract.TITLE,
                SuggestionContract.URL,
                SuggestionContract.STYLE
        };
        // An empty title also yields an empty list, with no query made.
        if(title != null && title.length() > 0){
            // The % on both sides makes LIKE a substring match: for the title news the selection
            // reads title LIKE '%news%' OR url LIKE '%news%'. A % or _ inside the title acts as a
            // LIKE wildcard too.
            String search = "%" + title + "%";
            StringBuilder select = new StringBuilder();
            select.append(SuggestionContract.TITLE);
            select.append(" LIKE '");
            select.append(search);
            select.append("' OR ");
            select.append(SuggestionContract.URL);
            select.append(" LIKE '");
            select.append(search);
            select.append("'");

            Cursor cursor;
            try{
                // Any exception from the query, such as a rejected selection, ends the search with
                // an empty list.
                cursor = resolver.query(SuggestionContract.CONTENT_URI, projection, select.toString(), null, null);
            }catch (Exception e){
                return list;
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int iID = cursor.getColumnIndex(SuggestionContract._ID);
                    final int iTitle = cursor.getColumnIndex(SuggestionContract.TITLE);
                    final int iUrl = cursor.getColumnIndex(SuggestionContract.URL);
                    final int iStyle = cursor.getColumnIndex(SuggestionContract.STYLE);

                    int number =0;
                    // Keeps at most count matches, in cursor order from the first; a count of zero
                    // or less gives an empty list.
                    while (!cursor.isAfterLast() && number < count){
                        long id = cursor.getLong(iID);
                        String titleItem = cursor.getString(iTitle);
                        String url = cursor.getString(iUrl);
                        int style = cursor.getInt(iStyle);
                        list.add(new SuggestionItem(id, titleItem, url, style));
                        cursor.moveToNext();
                        number++;
                    }
                }
                cursor.close();
            }
        }
        return list;
    }

    public static void deleteSuggestion(ContentResolver resolver, long id) {
        // Deletes by id only after a query confirms that row exists.
        String selection = SuggestionContract._ID + " = " + id;
        Cursor cursor = resolver.query(SuggestionContract.CONTENT_URI, SuggestionContract.PROJECTION, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                resolver.delete(SuggestionContract.CONTENT_URI, selection, null);
            }
            cursor.close();
        }
    }

    public static synchronized void addSuggestion(ContentResolver resolver, ContentValues cv) {
        String title = cv.getAsString(SuggestionContract.TITLE);
        String[] projection = new String[] {
                SuggestionContract._ID,
                SuggestionContract.TITLE,
                SuggestionContract.URL,
                SuggestionContract.STYLE
        };
        Cursor cursor = resolver.query(SuggestionContract.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int iTitle = cursor.getColumnIndex(SuggestionContract.TITLE);
                while (!cursor.isBeforeFirst()) {
                    String titleGot = cursor.getString(iTitle);
                    // Every stored row whose title equals the new title triggers one
                    // deleteSuggestionByTitle call, and each call removes the first remaining row
                    // with that title. Stored null titles never match. The insert below runs
                    // whether or not anything was removed.
                    if(title.equals(titleGot)){
                        deleteSuggestionByTitle(resolver, titleGot);
                    }
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
        resolver.insert(SuggestionContract.CONTENT_URI, cv);
    }

    public static boolean deleteSuggestionByTitle(ContentResolver resolver, String title) {
        boolean result = false;
        // Scans all rows from the first, skipping null or empty titles, and deletes only the first
        // exact title match; true means a match was found and its deletion was requested.
        Cursor cursor = resolver.query(SuggestionContract.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int iTitle = cursor.getColumnIndex(SuggestionContract.TITLE);
                do {
                    String titleGot = cursor.getString(iTitle);
                    if (!TextUtils.isEmpty(titleGot)){
                        if (titleGot.equals(title)) {
                            result = true;
                            deleteSuggestion(resolver, cursor.getLong(cursor.getColumnIndex(SuggestionContract._ID)));
                            break;
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

    public static synchronized void saveSuggestionByUrl(ContentResolver resolver, ContentValues cv) {
        String url = cv.getAsString(SuggestionContract.URL);
        // An empty or null url ends the call with nothing removed and nothing inserted.
        if(TextUtils.isEmpty(url)){
            return;
        }
        String[] projection = new String[] {
                SuggestionContract._ID,
                SuggestionContract.TITLE,
                SuggestionContract.URL,
                SuggestionContract.STYLE
        };
        Cursor cursor = resolver.query(SuggestionContract.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int iUrl = cursor.getColumnIndex(SuggestionContract.URL);
                while (!cursor.isBeforeFirst()) {
                    String urlGot = cursor.getString(iUrl);
                    if(url.equals(urlGot) || (urlGot != null && urlGot.contains(url))){
                        // The stored url, not the new one, is passed on, so deleteSuggestionByUrl
                        // removes the first row holding exactly that stored url.
                        deleteSuggestionByUrl(resolver, urlGot);
                    }
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
        resolver.insert(SuggestionContract.CONTENT_URI, cv);
    }

    public static boolean deleteSuggestionByUrl(ContentResolver resolver, String url) {
        boolean result = false;
        // Scans rows from the first and deletes only the first whose url equals url exactly. An
        // empty or null url never matches, so the call then returns false.
        Cursor cursor = resolver.query(SuggestionContract.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int iUrl = cursor.getColumnIndex(SuggestionContract.URL);
                do {
                    String urlGot = cursor.getString(iUrl);
                    if (!TextUtils.isEmpty(url) && url.equals(urlGot)){
                        result = true;
                        deleteSuggestion(resolver, cursor.getLong(cursor.getColumnIndex(SuggestionContract._ID)));
                        break;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

    // Writes cv into the newest entry with a non-zero style, keeping that entry's url and resetting its style
    public static synchronized void updateSuggestionUrl(ContentResolver resolver, ContentValues cv) {
        // The url from cv only has to be non-empty for a match; it is then replaced by the stored
        // url before the update.
        String url = cv.getAsString(SuggestionContract.URL);
        String title = cv.getAsString(SuggestionContract.TITLE);
        // An empty or null title ends the call without changes.
        if(TextUtils.isEmpty(title)){
            return;
        }
        String[] projection = new String[] {
                SuggestionContract._ID,
                SuggestionContract.TITLE,
                SuggestionContract.URL,
                SuggestionContract.STYLE
        };
        Cursor cursor = resolver.query(SuggestionContract.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int iID = cursor.getColumnIndex(SuggestionContract._ID);
                int iUrl = cursor.getColumnIndex(SuggestionContract.URL);
                int iStyle = cursor.getColumnIndex(SuggestionContract.STYLE);
                while (!cursor.isBeforeFirst()) {
                    String urlGot = cursor.getString(iUrl);
                    int style = cursor.getInt(iStyle);
                    // The id is read as an int and joined into the selection that targets this one
                    // row.
                    int id = cursor.getInt(iID);
                    // Scanning from the last row, the first row with a non-zero style and a
                    // non-empty stored url is chosen; rows with style 0 are passed over.
                    if(style != 0 && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(urlGot)){
                        String selection = SuggestionContract._ID + " = " + id;
                        // These puts change the caller's cv, so after the call it holds the stored
                        // url and a style of 0.
                        cv.put(SuggestionContract.URL, urlGot);
                        cv.put(SuggestionContract.STYLE, Integer.valueOf(0));
                        resolver.update(SuggestionContract.CONTENT_URI, cv, selection, null);
                        // Only one row is rewritten; if no row qualifies, nothing is updated or
                        // inserted.
                        break;
                    }
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
    }

}
