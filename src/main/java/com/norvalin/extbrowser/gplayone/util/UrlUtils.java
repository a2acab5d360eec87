package com.norvalin.extbrowser.gplayone.util;

import android.content.Context;
import android.net.Uri;
import android.util.Patterns;

import com.norvalin.extbrowser.gplayone.config.AppConfig;

import java.util.regex.Pattern;

public class UrlUtils {
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://\\S+$");

    private static final String[] SEARCH_URLS = {
            "https://www.google.com/search?q=",
            "https://search.yahoo.com/search?p=",
            "https://www.bing.com/search?q="
    };

    /**
     * True when the text is not a web address (an address has a scheme, or is a host with a known
     * top-level domain), so it is searched instead of opened.
     */
    public static boolean isSearchQuery(String text) {
        if (text == null) {
            return true;
        }
        String s = text.trim();
        return !SCHEME.matcher(s).matches() && !Patterns.WEB_URL.matcher(s).matches();
    }

    /**
     * The search address of the saved search engine for the query.
     */
    public static String buildSearchUrl(Context context, String query) {
        return SEARCH_URLS[AppConfig.getInstance(context).getSearchEngine()] + Uri.encode(query.trim());
    }
}
