/*
 * A Volley string POST request whose form parameters come from the given map and whose headers
 * come from the app's common headers when any exist.
 */
package com.norvalin.extbrowser.gplayone.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.norvalin.extbrowser.gplayone.config.AppConfig;

import java.util.Map;

class PostRequest extends StringRequest {
    
    final RequestManager owner;
    
    final Map params;

    PostRequest(RequestManager owner, int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }
    
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return super.parseNetworkResponse(response);
    }
    
    @Override
    public Map<String,String> getHeaders() throws AuthFailureError {
        Map<String,String> headers = AppConfig.getInstance(owner.appContext).getCommonHeaders();
        // An empty common-header map falls back to Volley's default headers instead of sending an
        // empty set.
        if (headers.size() > 0) {
            return headers;
        } else {
            return super.getHeaders();
        }
    }
    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map into the request body; the stored map object itself is
        // returned.
        return params;
    }
}
