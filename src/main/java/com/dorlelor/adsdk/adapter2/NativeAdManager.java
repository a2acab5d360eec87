/*
 * Runs a waterfall over adapter class names. loadAdapter builds the adapter at index by
 * reflection, arms a 10-second timeout and asks it to load, with this object receiving its
 * callbacks. A load or click is passed to the app listener. An error, a timeout or an exception
 * advances index and tries the next class, and only the last failure reaches the listener. The
 * timeout is cancelled on each load or error callback, so a stale timer cannot fail the next
 * adapter.
 */
package com.dorlelor.adsdk.adapter2;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.exception.ExceptionHandlerProvider;
import com.dorlelor.adsdk.model.AdContent;
import com.dorlelor.adsdk.utils.Logger;

import java.util.List;
import java.util.Map;

public class NativeAdManager implements NativeAdListener {

    final static String TAG = Logger.getTag(NativeAdManager.class);
    private final static int REQUEST_TIMEOUT = 10000;
    private Context context;
    private List<String> adapterClassNames;
    private Map<String, Map<String, String>> adapterParams;
    private NativeAdapter adapter;
    private com.dorlelor.adsdk.listener.NativeAdListener listener;
    /**
     * Position in adapterClassNames; it only grows, so a later loadAdapter resumes after the
     * adapters already tried.
     */
    private int index = 0;
    private final WeakHandler timeoutHandler = new WeakHandler(this);
    private final Runnable timeoutRunnable = new TimeoutRunnable(this);

    public NativeAdManager(Context context, List<String> adapterClassNames, Map<String, Map<String, String>> adapterParams, com.dorlelor.adsdk.listener.NativeAdListener listener) {
        this.context = context;
        this.listener = listener;
        this.adapterClassNames = adapterClassNames;
        this.adapterParams = adapterParams;
    }

    /**
     * Example with two classes: the first failure makes index 1, destroys the first adapter and
     * loads the second; the second failure makes index 2, equal to the size, so its message goes
     * to the listener and nothing more is loaded.
     */
    final void onAdapterFailed(String errorMessage) {
        index++;
        if (index >= adapterClassNames.size()) {
            if (listener != null) {
                listener.onAdError(errorMessage);
            }
        } else {
            destroyAdapter();
            loadAdapter();
        }
    }

    private void cancelTimeout() {
        Logger.logDebug(TAG, " cancel time out");
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onAdClicked() {
        Logger.logDebug(TAG, "Native ad Clicked ");
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void registerView(View view) {
        try {
            // An exception here, including one from no adapter having been created yet, is logged
            // and handed to the exception handler instead of reaching the caller.
            adapter.registerNativeView(view);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
            ExceptionHandlerProvider.getHandler().handleException(e);

        }
    }

    @Override
    public void onAdLoaded(AdContent adContent) {
        Logger.logDebug(TAG, " Load Native ad successfully");
        cancelTimeout();
        if (listener != null) {
            listener.onAdLoaded(adContent);
        }
    }

    @Override
    public void onAdError(String s) {
        Logger.logDebug(TAG, "Load Native ad failed :" + s);
        // Cancelled before moving on, since onAdapterFailed may load the next adapter and post a
        // fresh timeout.
        cancelTimeout();
        onAdapterFailed(s);
    }


    /**
     * Creates the adapter at index and posts its timeout before loadNative, so that an adapter
     * failing at once cancels it. Any exception counts as this adapter failing, including a
     * missing class or an index past the list on a repeat call.
     */
    public void loadAdapter() {
        try {
            String className = adapterClassNames.get(index);
            Logger.logDebug(TAG, " start loading " + className);
            adapter = NativeAdapterFactory.create(className);
            timeoutHandler.postDelayed(timeoutRunnable, REQUEST_TIMEOUT);
            adapter.loadNative(context, adapterParams.get(className), this);

        } catch (Exception e) {
            Logger.logDebug(TAG, "Load Native ad exception: " + e.getMessage());
            cancelTimeout();
            onAdapterFailed("can't find the classname you have added");
            ExceptionHandlerProvider.getHandler().handleException(e);
        }
    }

    public void destroyAdapter() {
        if (adapter != null) {
            cancelTimeout();
            adapter.destroy();
        }
    }
}
