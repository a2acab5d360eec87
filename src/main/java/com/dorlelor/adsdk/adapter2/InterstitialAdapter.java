/*
 * Contract for an interstitial adapter: load with string configs reporting to an
 * InterstitialListener, check readiness, show, destroy.
 */
package com.dorlelor.adsdk.adapter2;

import android.content.Context;

import java.util.Map;

public abstract class InterstitialAdapter {

    public abstract boolean isAdReady();

    public abstract void loadInterstitial(Context context, Map<String, String> configs, InterstitialListener listener);

    public abstract void showInterstitial();

    public abstract void destroy();
}
