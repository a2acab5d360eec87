package com.norvalin.extbrowser.gplayone.utils;

import android.app.Activity;

import com.norvalin.extbrowser.gplayone.data.BookmarkItem;
import com.norvalin.extbrowser.gplayone.providers.BookmarkStore;

/**
 * The name of a most visited site ("scheme://host"): the title of a bookmark on that site, or null
 * when there is none.
 */
public class WebsiteTitleResolver {

    public static String getTitle(String url, Activity activity) {
        if (url == null) {
            return null;
        }
        for (BookmarkItem item : BookmarkStore.getBookmarks(activity.getContentResolver())) {
            if (item.getUrl() != null && item.getUrl().startsWith(url)) {
                return item.getTitle();
            }
        }
        return null;
    }
}
