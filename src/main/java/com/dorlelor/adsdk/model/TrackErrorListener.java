/*
 * Discards the error of a tracking request; the SearchAd passed in is not kept.
 */
package com.dorlelor.adsdk.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TrackErrorListener implements Response.ErrorListener {
    TrackErrorListener(SearchAd searchAd) {
    }

    @Override
    public final void onErrorResponse(VolleyError adError) {
    }
}
