/*
 * Adapts interstitial ads to the mediation layer in the same way as the banner adapter, and adds
 * readiness and show calls. loadInterstitial keeps the mediation listener and validates the
 * Activity context and the publisher and slot extras. It then creates an AdManager, which reports
 * back through this object's loaded, closed, clicked and error callbacks, each logged and passed
 * on. isAdReady and showInterstitial depend on a manager created by an earlier load.
 */
package com.dorlelor.adsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorlelor.adsdk.AdManager;
import com.dorlelor.adsdk.adapter2.InterstitialAdapter;
import com.dorlelor.adsdk.adapter2.InterstitialListener;
import com.dorlelor.adsdk.listener.InterstitialAdListener;

import java.util.Map;

public class AdInterstitial extends InterstitialAdapter implements InterstitialAdListener {
    private static final String SLOT_ID = "slot_id";
    private static final String PUBLISHER_ID = "publisher_id";

    private InterstitialListener mInterstitialListener;
    private AdManager mAdManager;

    /**
     * Both publisher_id and slot_id must be non-null and non-empty.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        String publisherId = serverExtras.get(PUBLISHER_ID);
        String slotId = serverExtras.get(SLOT_ID);
        return (!TextUtils.isEmpty(publisherId)
                && !TextUtils.isEmpty(slotId));
    }

    @Override
    public void destroy() {
        if (mAdManager != null) {
            Log.d("PingStart", "PingStart Interstitial ad has destroyed");
            mAdManager.destroy();
        }
    }

    /**
     * Returns false until a load has created an AdManager; after that, the manager's own readiness
     * decides.
     */
    @Override
    public boolean isAdReady() {
        boolean isReady = false;
        if (mAdManager != null) {
            Log.d("PingStart", " AdInterstital isAdReady ");
            isReady = mAdManager.isAdReady();
        }
        return isReady;
    }

    @Override
    public void loadInterstitial(Context context, Map<String, String> serverExtras, InterstitialListener listener) {
        // Stored before validation so that a rejected configuration can still be reported.
        mInterstitialListener = listener;
        if (!(context instanceof Activity)) {
            mInterstitialListener.onAdError("Native Network or Custom Event adapter was configured incorrectly.");
        } else if (extrasAreValid(serverExtras)) {
            String publisherId = serverExtras.get(PUBLISHER_ID);
            String slotId = serverExtras.get(SLOT_ID);
            // Each load makes a fresh AdManager and replaces the field, and destroy() and show act
            // on that latest one.
            mAdManager = new AdManager(context, publisherId, slotId);
            mAdManager.setAdListener(this);
            mAdManager.loadAd();
        } else {
            mInterstitialListener.onAdError("Native Network or Custom Event adapter was configured incorrectly.");
        }
    }

    @Override
    public void onAdClicked() {
        if (mInterstitialListener != null) {
            Log.d("PingStart", "PingStart interstitial ad clicked.");
            mInterstitialListener.onAdClicked();
        }

    }

    @Override
    public void onAdClosed() {
        if (mInterstitialListener != null) {
            Log.d("PingStart", "PingStart interstitial ad close");
            mInterstitialListener.onAdClosed();

        }
    }

    @Override
    public void onAdError(String errorMessage) {
        if (mInterstitialListener != null) {
            Log.d("PingStart", "PingStart interstitial ad failed to load: " + errorMessage);
            mInterstitialListener.onAdError(errorMessage);
        }
    }

    @Override
    public void onAdLoaded() {
        if (mInterstitialListener != null) {
            Log.d("PingStart", "PingStart interstitial ad loaded successfully.");
            mInterstitialListener.onAdLoaded();
        }
    }

    /**
     * There are three cases. With a manager, showing is delegated to it. With only a listener, the
     * failure is reported through onAdError, which logs and forwards "unspecified error"; this
     * happens, for example, after a load rejected by the extras check, which sets the listener but
     * no manager. With neither, the call is only logged.
     */
    @Override
    public void showInterstitial() {
        if (mAdManager != null) {
            mAdManager.showInterstitial();
        } else if (mInterstitialListener != null) {
            Log.d("PingStart",
                    "Tried to show a PingStart interstitial ad before it finished loading. Please try again.");
            onAdError("unspecified error");
        } else {
            Log.d("PingStart", "Interstitial listener not instantiated. Please load interstitial again.");
        }
    }
}
