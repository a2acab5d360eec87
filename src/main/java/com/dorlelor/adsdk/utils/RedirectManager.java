package com.dorlelor.adsdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Follows an ad's click url through its redirects, off the main thread, until it reaches a store
 * link or a page that redirects no further.
 */
public class RedirectManager {

    private static final String TAG = Logger.getTag(RedirectManager.class);
    private static final int MAX_REDIRECTS = 10;
    private static final RedirectManager instance = new RedirectManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RedirectManager getInstance() {
        return instance;
    }

    /**
     * The listener (may be null) hears once, on the main thread: 0 and the url reached, or -1 on a
     * failure or when timeoutMs (if above 0) passes first.
     */
    public void redirect(Context context, final String url, final RedirectListener listener, long timeoutMs) {
        final AtomicBoolean done = new AtomicBoolean();
        if (listener != null && timeoutMs > 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (done.compareAndSet(false, true)) {
                        listener.onRedirectResult(-1, url);
                    }
                }
            }, timeoutMs);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String target = follow(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && done.compareAndSet(false, true)) {
                            listener.onRedirectResult(target == null ? -1 : 0, target == null ? url : target);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The last url of the chain, or null when a request fails or the chain is too long.
     */
    private static String follow(String url) {
        try {
            for (int i = 0; i < MAX_REDIRECTS; i++) {
                if (UrlChecker.isDirectLink(url)) {
                    return url;
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (code / 100 == 2) {
                    return url;
                }
                if (code / 100 != 3 || location == null) {
                    return null;
                }
                url = URI.create(url).resolve(location).toString();
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "redirect failed: " + e);
        }
        return null;
    }
}
