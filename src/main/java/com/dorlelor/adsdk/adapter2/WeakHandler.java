/*
 * Plain Handler that ignores its argument; it binds to the Looper of the thread that builds
 * NativeAdManager.
 */
package com.dorlelor.adsdk.adapter2;

import android.os.Handler;
import android.os.Message;

final class WeakHandler extends Handler {
    public WeakHandler(NativeAdManager loader) {
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
