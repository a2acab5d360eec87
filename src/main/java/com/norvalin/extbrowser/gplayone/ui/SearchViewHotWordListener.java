/*
 * Ad-load callback that passes fetched hot-word items to SearchView; the single-load and failure
 * callbacks do nothing.
 */
package com.norvalin.extbrowser.gplayone.ui;

import java.util.List;

class SearchViewHotWordListener implements com.dorlelor.adsdk.listener.AdLoadListener {

    private final SearchView view;

    SearchViewHotWordListener(SearchView view) {
        this.view = view;
    }

    @Override
    public void onAdsLoaded(List<com.dorlelor.adsdk.model.SearchAd> hotWords) {
        // The list goes straight to SearchView, which decides how to display it.
        view.setListWithHotWords(hotWords);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String message) {
    }
}
