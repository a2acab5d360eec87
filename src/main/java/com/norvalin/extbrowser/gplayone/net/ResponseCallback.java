/*
 * Receives either the response body string or the Volley error of a request.
 */
package com.norvalin.extbrowser.gplayone.net;

import com.android.volley.VolleyError;

public interface ResponseCallback {
    void onSuccess(String body);

    void onError(VolleyError volleyError);
}
