/*
 * Entry point for one native ad placement: the constructor starts the SDK and asks for the
 * mediation config, and this object, as the config listener, keeps the adapter list when it
 * arrives. Loading begins only once start has been called and a non-empty config is held, in
 * either order. It is then handed to a NativeAdManager that tries the adapters in turn.
 */
package com.dorlelor.adsdk.adapter2;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.exception.ExceptionHandlerProvider;
import com.dorlelor.adsdk.listener.NativeAdListener;
import com.dorlelor.adsdk.utils.AdConfigHelper;
import com.dorlelor.adsdk.utils.AdSdkInitializer;
import com.dorlelor.adsdk.utils.ConfigListener;
import com.dorlelor.adsdk.utils.Logger;

import java.util.List;
import java.util.Map;

public class AdLoader implements ConfigListener {

    private static final String TAG = Logger.getTag(AdLoader.class);
    /**
     * Built on the first successful load with the config and listener held at that moment; later
     * configs or listener changes do not reach it until release clears it.
     */
    private NativeAdManager adManager;
    private List<String> adapterNames;
    private Map<String, Map<String, String>> adapterParams;
    private Context context;
    private boolean configLoaded;
    private boolean started;
    private NativeAdListener listener;
    private AdConfigHelper configHelper;

    public AdLoader(Context context, String publisherId, String slotId) {
        this.context = context;
        AdSdkInitializer.init(context, publisherId, slotId);
        configHelper = new AdConfigHelper();
        configHelper.setListener(this);
        configHelper.requestConfig(context, publisherId, slotId);
    }

    /**
     * Records the start request first, so a call made before the config arrives is kept and
     * replayed by onConfigLoaded.
     */
    private void tryLoad(boolean shouldLoad) {
        try {
            this.started = shouldLoad;
            if (configLoaded && started) {
                Logger.logDebug(TAG, "start loadAd ");
                if (adManager == null) {
                    adManager = new NativeAdManager(context, adapterNames, adapterParams, listener);
                }
                adManager.loadAdapter();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onAdError("can't find the adapter you have added");
            }
            ExceptionHandlerProvider.getHandler().handleException(e);

        }
    }


    public void start() {
        tryLoad(true);
    }

    public void registerView(View view) {
        if (adManager != null) {
            adManager.registerView(view);
        }
    }

    public void setListener(NativeAdListener nativeListener) {
        this.listener = nativeListener;
    }


    @Override
    public void onAdError(String error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    @Override
    public void onConfigLoaded(List<String> adapters, Map<String, Map<String, String>> adapterParams) {
        // A null or empty adapter list leaves loading off and reports nothing to the listener.
        if (adapters == null || adapters.isEmpty()) {
            configLoaded = false;
        } else {
            this.adapterNames = adapters;
            this.adapterParams = adapterParams;
            this.configLoaded = true;
            // Passes the stored start flag, so a config alone never starts loading.
            tryLoad(this.started);
        }
    }

    public void release() {
        if (adManager != null) {
            adManager.destroyAdapter();
            adManager = null;
        }
        if (configHelper != null) {
            configHelper = null;
        }
    }
}
