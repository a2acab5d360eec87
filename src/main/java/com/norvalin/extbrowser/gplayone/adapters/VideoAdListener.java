/*
 * Receives banner ad callbacks for VideoListAdapter. When an ad loads it records an analytics
 * event, fills the given layout with a coco_layout header followed by the padded ad view, stores
 * the ad in adapter.adView and redraws the list. A click records a second event, and errors are
 * ignored.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;
import android.widget.LinearLayout;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.ViewInflater;
import com.dorlelor.adsdk.listener.BannerAdListener;
import com.tendcloud.tenddata.TCAgent;

class VideoAdListener implements BannerAdListener {
    final VideoListAdapter adapter;
    final LinearLayout adLayout;
    VideoAdListener(VideoListAdapter adapter,LinearLayout bannerLayout){
        this.adapter = adapter;
        adLayout =bannerLayout;
    }
    /**
     * An error leaves the layout and adapter.adView unchanged.
     */
    @Override
    public void onAdError(String s) {

    }

    @Override
    public void onAdLoaded(View view) {
        // A null view is ignored, so no event is sent and nothing is redrawn.
        if (view != null) {
            TCAgent.onEvent(this.adapter.context, "COCO_LOAD", "视频列表");
            // The layout is cleared first so that repeated loads do not stack up old headers and
            // ads.
            adLayout.removeAllViews();
            this.adapter.adView = view;
            // Horizontal padding of cdp_5 on each side, with none on top or bottom.
            this.adapter.adView.setPadding((int) this.adapter.context.getResources().getDimension(R.dimen.cdp_5), 0, (int) this.adapter.context.getResources().getDimension(R.dimen.cdp_5), 0);
            View coco = ViewInflater.inflate(this.adapter.context, R.layout.coco_layout);
            adLayout.addView(coco);
            adLayout.addView(adapter.adView);
            // The list is redrawn so that rows can pick up the new adapter.adView.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdClicked() {
        TCAgent.onEvent(this.adapter.context, "COCO_CLICK", "视频列表");
    }
}
