package com.dorlelor.adsdk.view;

/**
 * Tap on an ad's open (call to action) button.
 */
public interface OpenClickListener {
    void onAdClick();
}
