package com.norvalin.extbrowser.gplayone.net;

import android.text.TextUtils;

/**
 * The setting that points the placeholder server addresses at another server: the system
 * property gplayone.server (e.g. http://127.0.0.1:18765). When it is set, resolve() replaces the
 * scheme and host of an address with it and keeps the path; unset, addresses stay as given.
 */
public class ServerSetting {
    public static final String PROPERTY = "gplayone.server";

    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
    }
}
