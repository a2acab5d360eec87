/*
 * Adapts native ads to the mediation layer. loadNative validates the publisher and slot extras,
 * creates an AdManager and registers this object as its listener. The callbacks then log and
 * forward the loaded AdContent, clicks and errors to the mediation listener. Unlike the banner and
 * interstitial adapters, it accepts any Context, not only an Activity. reLoad, view registration
 * and destroy delegate to the manager from the latest load.
 */
package com.dorlelor.adsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dorlelor.adsdk.AdManager;
import com.dorlelor.adsdk.adapter2.NativeAdapter;
import com.dorlelor.adsdk.listener.NativeAdListener;
import com.dorlelor.adsdk.model.AdContent;
import com.dorlelor.adsdk.utils.Logger;

import java.util.Map;

public class AdNative extends NativeAdapter implements NativeAdListener {
    private static final String TAG = Logger.getTag(AdNative.class);
    private static final String SLOT_ID = "slot_id";
    private static final String PUBLISHER_ID = "publisher_id";
    /**
     * Fully qualified because this is the mediation-side listener type, distinct from the imported
     * NativeAdListener that this class implements to receive AdManager callbacks.
     */
    private com.dorlelor.adsdk.adapter2.NativeAdListener mNativeListener;
    private AdManager mAdManager;

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        String publisherId = serverExtras.get(PUBLISHER_ID);
        String slotId = serverExtras.get(SLOT_ID);
        return (!TextUtils.isEmpty(publisherId)
                && !TextUtils.isEmpty(slotId));
    }

    @Override
    public void destroy() {
        if (mAdManager != null) {
            Log.i("PingStart"," pingstart native ad destroy");
            mAdManager.destroy();
        }

    }


    @Override
    public void loadNative(Context context, Map<String, String> serverExtras, com.dorlelor.adsdk.adapter2.NativeAdListener listener) {
        // Stored first so that the invalid-extras branch can report through it.
        this.mNativeListener = listener;
        if (extrasAreValid(serverExtras)) {
            String publisherId = serverExtras.get(PUBLISHER_ID);
            String slotId = serverExtras.get(SLOT_ID);
            // The Context is passed through unchecked, and each load replaces the previous manager
            // reference.
            mAdManager = new AdManager(context, publisherId, slotId);
            mAdManager.setAdListener(this);
            mAdManager.loadAd();
        } else {
            mNativeListener.onAdError("Native Network or Custom Event adapter was configured incorrectly.");
        }
    }

    @Override
    public void onAdClicked() {
        if (mNativeListener != null) {
            Log.i("PingStart"," pingstart native ad clicked");

            mNativeListener.onAdClicked();
        }

    }

    @Override
    public void onAdError(String errorMessage) {
        // Only the forwarded message carries the error detail; the log line leaves it out.
        if (mNativeListener != null) {
            Log.i("PingStart"," pingstart native ad failed to load");

            mNativeListener.onAdError(errorMessage);
        }

    }

    @Override
    public void onAdLoaded(AdContent ad) {
        Logger.logInfo(TAG, "onAdLoaded native");
        if (mNativeListener != null) {
            Log.i("PingStart"," pingstart native ad load successfully");

            mNativeListener.onAdLoaded(ad);
        }
    }

    /**
     * reLoad, registerNativeView and unregisterNativeView silently do nothing until a load has
     * created an AdManager.
     */
    @Override
    public void reLoad() {
        if (mAdManager != null) {
            mAdManager.reLoad();
        }
    }

    @Override
    public void registerNativeView(View view) {
        if (mAdManager != null) {
            mAdManager.registerNativeView(view);
        }
    }

    @Override
    public void unregisterNativeView() {
        if (mAdManager != null) {
            mAdManager.unregisterNativeView();
        }
    }
}
