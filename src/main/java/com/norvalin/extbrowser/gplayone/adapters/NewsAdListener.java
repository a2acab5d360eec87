/*
 * Receives banner ad callbacks for the news list. When a view arrives, it replaces the container's
 * contents with a header and the ad, stores the ad on the adapter and refreshes the adapter.
 * Errors are ignored, and clicks are logged as an analytics event.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;
import android.widget.LinearLayout;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.ViewInflater;
import com.tendcloud.tenddata.TCAgent;

class NewsAdListener implements com.dorlelor.adsdk.listener.BannerAdListener {
    final NewsListAdapter adapter;
    final LinearLayout container;

    NewsAdListener(NewsListAdapter adapter, LinearLayout container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onAdLoaded(View view) {
        // A null view leaves the container as it was.
        if (view == null) return;
        container.removeAllViews();
        adapter.adView = view;
        adapter.adView.setPadding((int) adapter.context.getResources().getDimension(R.dimen.vc_2dp), 0,
                (int) adapter.context.getResources().getDimension(R.dimen.vc_2dp), 0);
        View v = ViewInflater.inflate(adapter.context, R.layout.header);
        container.addView(v);
            container.addView(adapter.adView);
            adapter.notifyDataSetChanged();

    }

    @Override
    public void onAdError(String s) {

    }

    @Override
    public void onAdClicked() {
        TCAgent.onEvent(adapter.context, "COCO_CLICK", "新闻列表");
    }
}
