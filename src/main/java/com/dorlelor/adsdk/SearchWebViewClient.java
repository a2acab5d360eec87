/*
 * Keeps browsing inside the search result WebView. Each requested URL is logged and loaded into
 * the same view, and returning true stops the system from handling it elsewhere. When a page has
 * an SSL error, the error is logged and that load is cancelled.
 */
package com.dorlelor.adsdk;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlelor.adsdk.utils.Logger;

final class SearchWebViewClient extends WebViewClient {

    SearchWebViewClient(SearchResultActivity activity) {
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.logInfo(SearchResultActivity.TAG, "load url ssl error:" + error);
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logInfo(SearchResultActivity.TAG, "shouldOverrideUrlLoading:" + url);
        view.loadUrl(url);
        return true;
    }
}
