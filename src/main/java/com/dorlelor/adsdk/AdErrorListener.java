/*
 * Forwards a failed ad request from AdLoader to the loader's error callback as a message string
 * built from the Volley error, and then logs that same message.
 */
package com.dorlelor.adsdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.adsdk.utils.ExceptionUtils;
import com.dorlelor.adsdk.utils.Logger;

final class AdErrorListener implements Response.ErrorListener {

    private AdLoader owner;

    AdErrorListener(AdLoader adLoader) {
        owner = adLoader;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String message = ExceptionUtils.getExceptionMessage(error);
        owner.errorCallback.onError(message);
        Logger.logInfo(AdLoader.TAG, "weberror" + message);
    }
}
