/*
 * Handles the banner's open button. The ad is looked up at the loader's current index at click
 * time, so after a reload the new ad opens, and nothing happens without a listener or an ad.
 */
package com.dorlelor.adsdk;

import com.dorlelor.adsdk.model.NativeAd;
import com.dorlelor.adsdk.utils.ListUtils;
import com.dorlelor.adsdk.view.OpenClickListener;

final class BannerClickHandler implements OpenClickListener {

    final AdLoader owner;

    BannerClickHandler(AdLoader adLoader) {
        owner = adLoader;
    }

    @Override
    public final void onAdClick() {
        NativeAd nativeAd = ListUtils.getItem(owner.ads, owner.adIndex);
        if(owner.listener != null && nativeAd != null) {
            // The callback reports onAdClicked once the click action completes.
            nativeAd.performClick(owner.appContext, new BannerClickCallback(this));
        }
    }
}
