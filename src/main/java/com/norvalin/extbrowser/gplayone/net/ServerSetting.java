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
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        return server + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }
}
