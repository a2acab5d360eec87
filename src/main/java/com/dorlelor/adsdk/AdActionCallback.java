package com.dorlelor.adsdk;

/**
 * Told by NativeAd.performClick once the click has been carried out (the page or store opened).
 */
public interface AdActionCallback {
    void onAdClick();
}
