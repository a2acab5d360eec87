package com.dorlelor.adsdk.adapter2;

/**
 * Lifecycle callbacks from an InterstitialAdapter: loaded, error, opened, closed and
 * clicked.
 */
public interface InterstitialListener {

    void onAdLoaded();

    void onAdError(String errorMessage);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();
}
