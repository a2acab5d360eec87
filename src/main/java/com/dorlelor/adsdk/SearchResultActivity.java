/*
 * Opens a tapped search ad in a full-screen WebView with JavaScript on. It loads the intent's
 * "url" extra when that is non-empty; otherwise it loads the "keyword" extra appended to the
 * search url saved under hotword_search_url. In both cases the load is posted to the web view's
 * queue rather than run inside onCreate.
 */
package com.dorlelor.adsdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dorlelor.adsdk.utils.Logger;
import com.dorlelor.adsdk.utils.PreferenceUtils;

/**
 * Shows a tapped search ad: its "url", or else its "keyword" on the search url that the last
 * search-ads response saved.
 */
public class SearchResultActivity extends Activity {

    static String TAG = Logger.getTag(SearchResultActivity.class);

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SearchWebViewClient(this));
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.post(new WebUrlLoadRunnable(this, url));
        } else {
            // A missing or empty url lands here. The keyword is encoded so that spaces and symbols
            // form a valid query value, e.g. "red shoes" becomes "red%20shoes".
            String keyword = getIntent().getStringExtra("keyword");
            String searchUrl = PreferenceUtils.readString(this, "hotword_search_url", "");
            webView.post(new WebUrlLoadTask(this, searchUrl + Uri.encode(keyword)));
        }
    }
}
