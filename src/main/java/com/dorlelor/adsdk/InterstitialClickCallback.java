/*
 * When the interstitial's click action finishes, hides the waiting layer shown by
 * InterstitialClickHandler and reports the click to the loader's listener.
 */
package com.dorlelor.adsdk;

import android.view.View;

final class InterstitialClickCallback implements AdActionCallback {
    private InterstitialClickHandler clickHandler;

    InterstitialClickCallback(InterstitialClickHandler handler) {
        clickHandler = handler;
    }

    @Override
    public final void onAdClick() {
        clickHandler.layout.setVisibility(View.GONE);
        clickHandler.owner.listener.onAdClicked();

    }
}
