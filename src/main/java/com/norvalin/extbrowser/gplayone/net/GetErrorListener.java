/*
 * Volley error listener for GET requests: it forwards the error to the caller's ResponseCallback
 * and does nothing when no callback was given.
 */
package com.norvalin.extbrowser.gplayone.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GetErrorListener implements Response.ErrorListener {
    final RequestManager owner;
    
    final ResponseCallback callback;

    GetErrorListener(RequestManager owner, ResponseCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
