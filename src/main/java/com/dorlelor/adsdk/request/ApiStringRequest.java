package com.dorlelor.adsdk.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A request to the ad server or a tracking url. Ad answers change from call to call, so none is
 * cached.
 */
public class ApiStringRequest extends StringRequest {

    public ApiStringRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setShouldCache(false);
    }
}
