package com.dorlelor.adsdk;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.listener.AdEventListener;

/**
 * The public face of the SDK for one placement: loads ads for the publisher and slot ids and hands
 * them to the listener as a banner, an interstitial or native content, by the listener's type.
 * AdLoader reports its load errors back through onError.
 */
public class AdManager {

    private final AdLoader loader;

    public AdManager(Context context, String publisherId, String slotId) {
        loader = new AdLoader(context, this, publisherId, slotId);
    }

    public void setAdListener(AdEventListener listener) {
        loader.setListener(listener);
    }

    public void loadAd() {
        loader.loadAds();
    }

    public void reLoad() {
        loader.loadAds();
    }

    public boolean isAdReady() {
        return !loader.isAdsEmpty();
    }

    public void showInterstitial() {
        loader.createInterstitialView();
    }

    public void registerNativeView(View view) {
        loader.bindAdClicks(view);
    }

    public void unregisterNativeView() {
        loader.clearClickableViews();
    }

    public void destroy() {
        loader.clearBanner();
        loader.setListener(null);
    }

    void onError(String message) {
        if (loader.listener != null) {
            loader.listener.onAdError(message);
        }
    }
}
