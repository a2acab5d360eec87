/*
 * Callbacks a banner adapter makes: the loaded view, an error message, a click.
 */
package com.dorlelor.adsdk.adapter2;

import android.view.View;

public interface BannerListener {

    void onAdLoaded(View adView);

    void onAdError(String error);

    void onAdClicked();
}
