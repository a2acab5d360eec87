/*
 * Finishes a NativeAd click once RedirectManager reports: result 0 opens the resolved url, and any
 * other result opens the ad's app url; both notify the click. Through the weak reference, an ad
 * that has been collected is skipped silently.
 */
package com.dorlelor.adsdk.model;

import com.dorlelor.adsdk.utils.BrowserUtils;
import com.dorlelor.adsdk.utils.RedirectListener;
import com.dorlelor.adsdk.utils.UrlChecker;

import java.lang.ref.WeakReference;

final class RedirectHandler implements RedirectListener {

    private WeakReference<NativeAd> ref;

    public RedirectHandler(NativeAd nativeAd) {
        ref = new WeakReference<>(nativeAd);
    }

    @Override
    public final void onRedirectResult(int result, String redirectUrl) {
        NativeAd nativeAd = ref.get();

        if (nativeAd != null) {
            if (result == 0) {
                nativeAd.openUrl(redirectUrl);
            } else {
                BrowserUtils.openUrl(nativeAd.context, UrlChecker.getAppUrl(nativeAd.getPackageName()));
                nativeAd.notifyClicked();
            }
        }
    }
}
