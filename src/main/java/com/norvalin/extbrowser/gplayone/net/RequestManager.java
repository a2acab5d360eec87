/*
 * Lazily created singleton that owns one Volley request queue and turns GET and POST calls into
 * requests whose results return through a ResponseCallback.
 */
package com.norvalin.extbrowser.gplayone.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.norvalin.extbrowser.gplayone.R;

import java.util.Map;

public class RequestManager {
    private RequestQueue requestQueue;

    private static RequestManager instance;

    Context appContext;

    private RequestManager(Context context) {
        super();
        requestQueue = RequestQueueFactory.newRequestQueue(context, R.raw.ca);
        appContext = context;
    }

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            // The context from the first call is kept for the life of the instance; contexts
            // passed on later calls are ignored.
            instance = new RequestManager(context);
        }
        return instance;
    }

    // method 0: GET
    public void getRequest(final Context context, final String key, Map<String, String> params,
                           final ResponseCallback callback) {
        // The full URL is the key plus the encoded query. The bare key is also passed so
        // GetRequest can recognize the stats endpoint.
        GetRequest getRequest = new GetRequest(this, Request.Method.GET, StatsParams.getInstance().appendQuery(
                key, params), new GetSuccessListener(this, callback), new GetErrorListener(this, callback), key);
        requestQueue.add(getRequest);
    }

    // method 1: POST
    public void postRequest(final String key, Map<String, String> params, final ResponseCallback callback) {
        // Here params become the form body rather than a query string.
        PostRequest postRequest = new PostRequest(this, Request.Method.POST, key, new PostSuccessListener(this, callback),
                new PostErrorListener(this, callback), params);
        requestQueue.add(postRequest);
    }
}
