/*
 * Discards a tracking response; the SearchAd argument is not kept.
 */
package com.dorlelor.adsdk.model;

import com.android.volley.Response;

final class TrackSuccessListener implements Response.Listener {
    TrackSuccessListener(SearchAd searchAd) {
    }

    @Override
    public final void onResponse(Object response) {
    }
}
