/*
 * Timeout posted by NativeAdManager for each adapter load; if it is not cancelled first, it treats
 * the current adapter as failed and moves the waterfall on.
 */
package com.dorlelor.adsdk.adapter2;

import com.dorlelor.adsdk.utils.Logger;

final class TimeoutRunnable implements Runnable {
    private NativeAdManager loader;

    final String ERROR = "Third-party network failed to respond in a timely manner.";

    TimeoutRunnable(NativeAdManager nativeAdLoader) {
        loader = nativeAdLoader;
    }

    @Override
    public final void run() {
        Logger.logDebug(NativeAdManager.TAG, NativeAdManager.TAG + "Load ad TimeOut ");
        loader.onAdapterFailed(ERROR);
    }
}
