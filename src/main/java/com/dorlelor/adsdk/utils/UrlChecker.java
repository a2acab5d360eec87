package com.dorlelor.adsdk.utils;

/**
 * Store links: a click that already points at the store needs no redirect.
 */
public class UrlChecker {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/";

    public static boolean isDirectLink(String url) {
        return url.startsWith("market://") || url.startsWith(STORE_PAGE + "details");
    }

    /**
     * The store page of a package.
     */
    public static String getAppUrl(String packageName) {
        return STORE_PAGE + "details?id=" + packageName;
    }

    /**
     * A market:// link becomes its store web page, which opens in the store app where there is one
     * and in a browser otherwise.
     */
    public static String formatUrl(String url) {
        url = url.trim();
        return url.startsWith("market://") ? STORE_PAGE + url.substring("market://".length()) : url;
    }
}
