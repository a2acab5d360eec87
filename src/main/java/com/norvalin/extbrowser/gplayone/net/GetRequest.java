/*
 * A Volley string GET request that also saves cookies from the response headers when its key is
 * the stats home endpoint.
 */
package com.norvalin.extbrowser.gplayone.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.norvalin.extbrowser.gplayone.config.AppConfig;

class GetRequest extends StringRequest {
    
    final RequestManager owner;
    final String url;

    GetRequest(RequestManager owner, int method, String url,
            Response.Listener<String> listener, Response.ErrorListener errorListener, String key) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        // Stores the key, the URL without its query string, so the check below matches no matter
        // which query parameters were appended.
        this.url = key;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        if (ApiUrls.statsHomeUrl.equals(url)) {
            AppConfig.getInstance(owner.appContext).saveCookies(response.headers);
        }
        return super.parseNetworkResponse(response);
    }
}
