/*
 * Handles the interstitial's close button: an InterstitialAdListener gets onAdClosed first, then
 * the loader's current interstitial layout is removed from the window, whether or not a listener
 * is set.
 */
package com.dorlelor.adsdk;

import android.view.View;

import com.dorlelor.adsdk.listener.InterstitialAdListener;
import com.dorlelor.adsdk.utils.WindowHelper;

/**
 * closes the interstitial ad
 */
final class CloseClickListener implements View.OnClickListener {

    private AdLoader owner;

    CloseClickListener(AdLoader adLoader) {
        owner = adLoader;
    }

    @Override
    public final void onClick(View view) {
        //report ad close event
        if(owner.listener != null && owner.listener instanceof InterstitialAdListener) {
            ((InterstitialAdListener)owner.listener).onAdClosed();
        }
        //dismiss
        WindowHelper.removeFromWindow(owner.interstitialLayout, owner.appContext);
    }
}
