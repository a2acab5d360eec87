/*
 * Names the history provider's content URI and columns in the same shape as the bookmark contract:
 * PROJECTION lists id, title, url and the creation column named "date", and HistoryStore queries
 * through these constants.
 */
package com.norvalin.extbrowser.gplayone.providers;

import android.net.Uri;
import android.provider.BaseColumns;

public class HistoryContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.norvalin.extbrowser.gplayone.providers.historyContentProvider/history");

    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String CREATED = "date";

    public static final String[] PROJECTION = new String[] {
            _ID,
            TITLE,
            URL,
            CREATED,
    };
}
