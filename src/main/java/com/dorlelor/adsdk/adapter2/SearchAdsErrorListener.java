/*
 * Turns a failed search ad request into onAdFailed on the loader's listener, prefixing the error
 * message; with no listener set the error is dropped.
 */
package com.dorlelor.adsdk.adapter2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SearchAdsErrorListener implements Response.ErrorListener {

    private SearchAdsLoader searchAds;

    SearchAdsErrorListener(SearchAdsLoader searchAds) {
        this.searchAds = searchAds;
    }

    @Override
    public final void onErrorResponse(VolleyError adError) {
        if (searchAds.listener != null) {
            searchAds.listener.onAdFailed("Load SearchAds Ad error: " + adError.getMessage());
        }
    }
}
