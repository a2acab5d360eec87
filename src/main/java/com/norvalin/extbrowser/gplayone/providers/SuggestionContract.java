/*
 * Names the suggestion provider's content URI and columns. Rows carry an integer style column
 * instead of a creation date, which SuggestionStore reads with getInt and resets to 0 when
 * rewriting an entry.
 */
package com.norvalin.extbrowser.gplayone.providers;

import android.net.Uri;
import android.provider.BaseColumns;

public class SuggestionContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.norvalin.extbrowser.gplayone.providers.suggestionContentProvider/SUGGESTION_ITEMMARKS");

    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String STYLE = "style";

    public static final String[] PROJECTION = new String[] {
            _ID,
            TITLE,
            URL,
            STYLE
    };

}
