/*
 * Handles the news carousel reply for MainLeftFragment. A parsed reply with at least one item is
 * shown, and it is saved in preferences only when it reports success. On a network error, the
 * placeholder replaces the pager unless a carousel is already on screen.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.text.TextUtils;
import android.view.View;

import com.norvalin.extbrowser.gplayone.util.JsonParser;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.data.NetData.NewsCarouselData;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;

class NewsCarouselResponseListener implements ResponseCallback {
    final MainLeftFragment fragment;

    NewsCarouselResponseListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                // If parsing throws, carouselData keeps its earlier value, and the check below
                // then works with that earlier data.
                fragment.carouselData = JsonParser.getInstance().fromJson(response, NewsCarouselData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment.carouselData != null && fragment.carouselData.getResult() != null
                    && fragment.carouselData.getResult().size() != 0) {
                // Items from a reply that is not marked successful are still shown, just not
                // saved.
                if (fragment.carouselData.isSuccess()) {
                    PrefsManager.getInstance(fragment.context).getEditor()
                            .putString("news_carousel", response)
                            .apply();
                }
                fragment.showCarousel(fragment.carouselData);
            }
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        // carouselShown keeps an error from hiding a carousel that is already displayed.
        if (!fragment.carouselShown) {
            fragment.carouselPlaceholder.setVisibility(View.VISIBLE);
            fragment.carouselPager.setVisibility(View.GONE);
        }
    }
}
