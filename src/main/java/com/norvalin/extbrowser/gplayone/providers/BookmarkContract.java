/*
 * Names the bookmark provider's content URI and columns; BookmarkStore builds its queries from
 * these, and PROJECTION lists id, title, url and the creation column, stored under the name
 * "date".
 */
package com.norvalin.extbrowser.gplayone.providers;

import android.net.Uri;
import android.provider.BaseColumns;

public class BookmarkContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.norvalin.extbrowser.gplayone.providers.bookmarkContentProvider/bookmark");

    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String CREATED = "date";

    public static final String[] PROJECTION = {
            _ID,
            TITLE,
            URL,
            CREATED
    };

}
