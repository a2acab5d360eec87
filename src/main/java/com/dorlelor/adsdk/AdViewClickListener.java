/*
 * Set by AdLoader.bindAdClicks on each clickable view of a native ad. A click runs the ad at the
 * loader's current index, reporting through ViewClickCallback, but only when a listener is set and
 * that ad exists.
 */
package com.dorlelor.adsdk;

import android.view.View;

import com.dorlelor.adsdk.model.NativeAd;
import com.dorlelor.adsdk.utils.ListUtils;

final class AdViewClickListener implements View.OnClickListener {

    final AdLoader owner;

    AdViewClickListener(AdLoader adLoader) {
        owner = adLoader;
    }

    @Override
    public final void onClick(View view) {
        NativeAd nativeAd = ListUtils.getItem(owner.ads, owner.adIndex);
        if(owner.listener != null && nativeAd != null) {
            nativeAd.performClick(owner.appContext, new ViewClickCallback(this));
        }
    }
}
