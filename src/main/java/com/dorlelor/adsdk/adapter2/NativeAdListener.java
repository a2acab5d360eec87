/*
 * Callbacks from a NativeAdapter to NativeAdManager: loaded content, error, click.
 */
package com.dorlelor.adsdk.adapter2;

import com.dorlelor.adsdk.model.AdContent;

public interface NativeAdListener {

    void onAdLoaded(AdContent adContent);

    void onAdError(String errorMessage);

    void onAdClicked();
}
