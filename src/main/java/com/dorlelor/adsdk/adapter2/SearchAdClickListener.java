/*
 * Click handler for a search ad view: it opens the ad, which records the click and starts the
 * result screen, then calls the owning loader's listener if one is set.
 */
package com.dorlelor.adsdk.adapter2;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.model.SearchAd;

final class SearchAdClickListener implements View.OnClickListener {
    private SearchAdsLoader owner;
    private SearchAd item;
    private Context context;

    SearchAdClickListener(SearchAdsLoader ads, SearchAd data, Context ctx) {
        owner = ads;
        item = data;
        context = ctx;
    }

    @Override
    public final void onClick(View view) {
        item.open(context);
        if (owner.listener != null) {
            owner.listener.onAdLoaded();
        }
    }
}
