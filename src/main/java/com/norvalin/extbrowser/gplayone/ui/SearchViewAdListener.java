/*
 * Banner ad callbacks for SearchView. A click or a successful load is reported to TCAgent under
 * the search-page label. A loaded view replaces whatever the ad container held, and errors are
 * ignored.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.dorlelor.adsdk.listener.BannerAdListener;
import com.tendcloud.tenddata.TCAgent;

class SearchViewAdListener implements BannerAdListener {

    private final SearchView view;

    SearchViewAdListener(SearchView view) {
        this.view = view;
    }

    @Override
    public void onAdClicked() {
        TCAgent.onEvent(view.mainActivity, "COCO_CLICK", "查询页");
    }

    @Override
    public void onAdError(String message) {

    }

    /**
     * The parameter shadows the field, so this.view is the SearchView and view is the ad.
     */
    @Override
    public void onAdLoaded(View view) {
        // A null ad view is ignored, and the previous ad stays in place.
        if (view != null) {
            TCAgent.onEvent(this.view.mainActivity, "COCO_LOAD", "查询页");
            this.view.adView = view;
            // Clearing the container first keeps at most one ad showing.
            this.view.adContainer.removeAllViews();
            this.view.adContainer.addView(this.view.adView);
        }
    }
}
