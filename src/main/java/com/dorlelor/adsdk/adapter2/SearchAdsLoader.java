/*
 * Fetches search ads with a GET request on the shared request queue, and its response and error
 * listeners call back through this object's listener field. It also attaches click handlers to ad
 * views and sends impression tracking. The request url is built once, in the constructor.
 */
package com.dorlelor.adsdk.adapter2;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.listener.AdLoadListener;
import com.dorlelor.adsdk.model.SearchAd;
import com.dorlelor.adsdk.request.ApiStringRequest;
import com.dorlelor.adsdk.request.UrlBuilder;
import com.dorlelor.adsdk.utils.ImageRequestManager;

public class SearchAdsLoader {

    static final String TAG = SearchAdsLoader.class.getSimpleName();
    Context context;
    /**
     * Package-private because the response, error and click listeners read it when their callback
     * runs, so it may be set after requestAds but before the reply arrives.
     */
    AdLoadListener listener;
    private String url;

    public SearchAdsLoader(Context context, String publisherId, String slotId) {
        this.context = context;
        url = UrlBuilder.buildUrl(context, "https://api.adserver.example/v3/api/search?", publisherId, slotId);
    }

    public void requestAds() {
        ApiStringRequest stringRequest = new ApiStringRequest(
                0, url, new SearchAdsResponseListener(this), new SearchAdsErrorListener(this));
        ImageRequestManager.getRequestQueue(context).add(stringRequest);
    }

    public void bindClickListener(Context context, View adView, SearchAd searchAd) {
        adView.setOnClickListener(new SearchAdClickListener(this, searchAd, context));
    }


    public void trackImpression(Context context, SearchAd searchAd) {
        if (searchAd != null) {
            searchAd.trackAction(context, SearchAd.TRACK_ACTION_IMPRESSION);
        }
    }

    public void setListener(AdLoadListener loadListener) {
        listener = loadListener;
    }
}
