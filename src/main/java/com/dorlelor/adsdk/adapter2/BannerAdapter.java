/*
 * Contract for a banner adapter that loads from string configs and reports through a
 * BannerListener.
 */
package com.dorlelor.adsdk.adapter2;

import android.content.Context;

import java.util.Map;

public abstract class BannerAdapter {

    public abstract void loadBanner(Context context, Map<String, String> configs, BannerListener bannerListener);

    protected abstract void destroy();
}
