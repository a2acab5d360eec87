/*
 * Keeps a placement's context and ids so that build can hand them to UrlBuilder, which may swap
 * the server address and appends publisher_id and slot_id.
 */
package com.dorlelor.adsdk.request;

import android.content.Context;

/**
 * The url of the native ad list for one placement.
 */
public class NativeAdUrlBuilder {

    private final Context context;
    private final String publisherId;
    private final String slotId;

    public NativeAdUrlBuilder(Context context, String publisherId, String slotId) {
        this.context = context;
        this.publisherId = publisherId;
        this.slotId = slotId;
    }

    public String build() {
        return UrlBuilder.buildUrl(context, "https://api.adserver.example/v3/api/nativeads?", publisherId, slotId);
    }
}
