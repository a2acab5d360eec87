/*
 * Handles the interstitial's open button. With a listener set, it shows the waiting layer and runs
 * currentAd's click action with a callback that hides the layer and reports the click. Any
 * exception goes to the shared exception handler instead of being thrown.
 */
package com.dorlelor.adsdk;

import android.view.View;
import android.widget.RelativeLayout;

import com.dorlelor.adsdk.exception.ExceptionHandlerProvider;
import com.dorlelor.adsdk.view.OpenClickListener;

final class InterstitialClickHandler implements OpenClickListener {

    final AdLoader owner;
    final RelativeLayout layout;

    InterstitialClickHandler(AdLoader adLoader, RelativeLayout layout) {
        owner = adLoader;
        this.layout = layout;
    }

    @Override
    public final void onAdClick() {
        try {
            if (owner.listener != null) {
                layout.setVisibility(View.VISIBLE);//for wait
                owner.currentAd.performClick(owner.appContext, new InterstitialClickCallback(this));
            }
        } catch (Exception e) {
            ExceptionHandlerProvider.getHandler().handleException(e);
        }

    }
}
