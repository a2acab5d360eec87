/*
 * Volley success listener for GET requests: it passes the response body string to the caller's
 * ResponseCallback, skipping the call when the callback is null.
 */
package com.norvalin.extbrowser.gplayone.net;

import com.android.volley.Response;

class GetSuccessListener implements Response.Listener<String> {
    
    final RequestManager owner;
    final ResponseCallback callback;

    GetSuccessListener(RequestManager owner, ResponseCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
