/*
 * Contract for a native adapter: loadNative reports through NativeAdListener, and the adapter also
 * binds a view, reloads and releases its resources.
 */
package com.dorlelor.adsdk.adapter2;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class NativeAdapter {

    public abstract void loadNative(Context context, Map<String, String> configs, NativeAdListener nativeAdListener);

    public abstract void reLoad();

    public abstract void registerNativeView(View view);

    public abstract void unregisterNativeView();

    public abstract void destroy();
}
