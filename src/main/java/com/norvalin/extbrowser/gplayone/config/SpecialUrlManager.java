package com.norvalin.extbrowser.gplayone.config;

import android.content.Context;
import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.net.ServerSetting;

/**
 * The app's own addresses: the home page (about:home), the blank page, and the news and video
 * pages that MainActivity opens and fills with native lists.
 */
public class SpecialUrlManager {
    public static final String HOME_URL = "about:home";
    public static final String BLANK_URL = "about:blank";
    public static final String NEWS_PAGE_URL = ServerSetting.resolve("http://203.0.113.10/content/newsfile.html");
    public static final String VIDEO_PAGE_URL = ServerSetting.resolve("http://203.0.113.10/content/videofile.html");

    private static SpecialUrlManager instance;

    public static synchronized SpecialUrlManager getInstance() {
        if (instance == null) {
            instance = new SpecialUrlManager();
        }
        return instance;
    }

    public boolean isHomeUrl(String url) {
        return HOME_URL.equals(url);
    }

    public boolean isSpecialUrl(String url) {
        return HOME_URL.equals(url) || BLANK_URL.equals(url);
    }

    /**
     * The news page (MainActivity.openNewsPage).
     */
    public boolean isLocalPageUrl(String url) {
        return NEWS_PAGE_URL.equals(url);
    }

    /**
     * The video page (MainActivity.openVideoPage).
     */
    public boolean isFilePageUrl(String url) {
        return VIDEO_PAGE_URL.equals(url);
    }

    public boolean needsPrepare(String url) {
        return isLocalPageUrl(url) || isFilePageUrl(url);
    }

    public boolean isInternalUrl(String url) {
        return isSpecialUrl(url) || needsPrepare(url);
    }

    /**
     * Pages left out of the statistics: the navigation site of the "more" entry.
     */
    public boolean isExcludedUrl(String url) {
        return url != null && url.endsWith("/H5dh/index.html");
    }

    /**
     * A lone tab is worth saving only when it shows a web page.
     */
    public boolean shouldSave(Context context, String url) {
        return !TextUtils.isEmpty(url) && !isInternalUrl(url);
    }

    public String getDefaultUrl(Context context) {
        return HOME_URL;
    }

    public String getDefaultTitle(Context context, String url) {
        return context.getString(R.string.home_tab_title);
    }
}
