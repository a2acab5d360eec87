package com.dorlelor.adsdk.request;

import android.content.Context;
import android.net.Uri;

/**
 * Builds the ad server urls. When the system property gplayone.server is set, it stands for the ad
 * server's address (the path is kept).
 */
public class UrlBuilder {

    private static final String AD_SERVER = "https://api.adserver.example";

    /**
     * baseUrl ends in "?"; the publisher and slot ids are appended as query parameters.
     */
    public static String buildUrl(Context context, String baseUrl, String publisherId, String slotId) {
        String server = System.getProperty("gplayone.server");
        if (server != null && !server.isEmpty()) {
            baseUrl = baseUrl.replace(AD_SERVER, server);
        }
        return baseUrl + "publisher_id=" + Uri.encode(publisherId) + "&slot_id=" + Uri.encode(slotId);
    }
}
