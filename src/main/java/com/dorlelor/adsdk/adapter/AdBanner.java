/*
 * Adapts banner ads to the mediation layer. loadBanner keeps the mediation listener, checks the
 * context and the server extras, then builds an AdManager, sets this object as its listener and
 * starts loading. The manager's loaded, clicked and error callbacks come back here and are logged
 * and forwarded to the kept BannerListener, and destroy() releases the manager.
 */
package com.dorlelor.adsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dorlelor.adsdk.AdManager;
import com.dorlelor.adsdk.adapter2.BannerAdapter;
import com.dorlelor.adsdk.adapter2.BannerListener;
import com.dorlelor.adsdk.listener.BannerAdListener;

import java.util.Map;

/**
 * Bridges PingStart banner callbacks to the mediation BannerListener. Each load creates its own
 * AdManager.
 */
public class AdBanner extends BannerAdapter implements BannerAdListener {
    private static final String SLOT_ID = "slot_id";
    private static final String PUBLISHER_ID = "publisher_id";
    private BannerListener mBannerListener;
    private AdManager mAdManager;

    /**
     * TextUtils.isEmpty treats null and "" alike, so publisher_id "p" with slot_id "" returns
     * false.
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
            Log.i("PingStart","pingstart banner destroy ");
            mAdManager.destroy();
        }
    }

    @Override
    public void loadBanner(Context context, Map<String, String> serverExtras, BannerListener listener) {
        // Kept first so that both rejection branches below can report through it.
        this.mBannerListener = listener;
        // Any non-Activity Context is rejected with the same message as bad extras, and no
        // AdManager is made.
        if (!(context instanceof Activity)) {
            mBannerListener.onAdError("Native Network or Custom Event adapter was configured incorrectly.");
        } else if (extrasAreValid(serverExtras)) {
            String publisherId = serverExtras.get(PUBLISHER_ID);
            String slotId = serverExtras.get(SLOT_ID);
            // Each load makes a new AdManager and replaces the field, so destroy() reaches only
            // the latest one.
            mAdManager = new AdManager(context, publisherId, slotId);
            mAdManager.setAdListener(this);
            mAdManager.loadAd();
        } else {
            mBannerListener.onAdError("Native Network or Custom Event adapter was configured incorrectly.");
        }
    }

    @Override
    public void onAdClicked() {
        // Forwarding happens only while a mediation listener is held.
        if (mBannerListener != null) {
            Log.d("PingStart", "PingStart banner ad clicked.");
            mBannerListener.onAdClicked();
        }
    }

    @Override
    public void onAdError(String errorMessage) {
        if (mBannerListener != null) {
            Log.d("PingStart", "PingStart banner ad failed to load:" + errorMessage);
            mBannerListener.onAdError(errorMessage);
        }
    }

    @Override
    public void onAdLoaded(View view) {
        if (mBannerListener != null) {
            Log.d("PingStart", "PingStart banner ad loaded successfully.");
            mBannerListener.onAdLoaded(view);
        }
    }
}
