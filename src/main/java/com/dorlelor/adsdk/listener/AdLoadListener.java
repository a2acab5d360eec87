/*
 * Load-result callbacks for a plain success, a list of SearchAd results, or a failure message.
 */
package com.dorlelor.adsdk.listener;

import com.dorlelor.adsdk.model.SearchAd;

import java.util.List;

public interface AdLoadListener {
    void onAdLoaded();

    void onAdsLoaded(List<SearchAd> ads);

    void onAdFailed(String error);
}
