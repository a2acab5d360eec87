package com.dorlelor.adsdk.utils;

/**
 * Result of RedirectManager.redirect: 0 with the url reached, or another value on failure or
 * timeout.
 */
public interface RedirectListener {
    void onRedirectResult(int result, String url);
}
