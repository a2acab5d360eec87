package com.dorlelor.adsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.dorlelor.adsdk.request.ApiStringRequest;

/**
 * Sends tracking hits (impressions, clicks). The answer and any error are ignored.
 */
public class EventReporter {

    public static void sendRequest(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageRequestManager.getRequestQueue(context).add(new ApiStringRequest(Request.Method.GET, url, null, null));
        }
    }
}
