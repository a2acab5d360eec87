package com.norvalin.extbrowser.gplayone.net;

import com.android.volley.ad;
import com.android.volley.x;

/**
 * Passes a failed request's error to the callback; with a null callback it is dropped.
 */
class GetErrorListener implements x {
    final RequestManager owner;
    
    final ResponseCallback callback;

    GetErrorListener(RequestManager owner, ResponseCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(ad error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
