package com.dorlelor.adsdk.adapter2;

/**
 * Lifecycle callbacks from an InterstitialAdapter: loaded, error, opened and closed.
 */
public interface InterstitialListener {

    void onAdLoaded();

    void onAdError(String errorMessage);

    void onAdOpened();

    void onAdClosed();
}
