/*
 * A WebView for one browser tab. It reports page start, finish, progress and title to every
 * TabGroup the MainActivity holds, and hands file choosers to the activity and downloads to
 * DownLoadService. The home page is shown by loading BLANK_URL while the groups are told HOME_URL.
 * homeShown and homeReturned make the groups hear each home visit once, whether it comes from
 * loadUrl or from going back in history. Incognito and the user agent are read from the shared
 * preferences.
 */
package com.norvalin.extbrowser.gplayone.TabController;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;
import com.norvalin.extbrowser.gplayone.download.DownLoadService;
import com.norvalin.extbrowser.gplayone.download.DownloadRequest;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

import java.util.ArrayList;

/**
 * The web view of one tab. Its page events go to every TabGroup of the activity. about:home is the
 * activity's own home layout: loading it clears the view and sends the page events at once.
 */
public class TabItem extends WebView {

    private final MainActivity activity;
    /**
     * Set only through setTitle. getTitle returns it instead of the page's own title, so it stays
     * null until something sets it.
     */
    private String title;
    /**
     * Only stored here; this class never changes it itself.
     */
    private boolean loading;
    /**
     * True while the home page is displayed. getUrl then reports HOME_URL, and onPageStarted uses
     * it to stay quiet about the blank load that loadUrl already reported.
     */
    private boolean homeShown;
    /**
     * Set only when a blank page starts without loadUrl having reported it, e.g. going back to
     * home, so that onPageFinished reports that visit's finish once.
     */
    private boolean homeReturned;

    public TabItem(MainActivity mainActivity) {
        super(mainActivity);
        activity = mainActivity;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Each new tab takes the saved incognito choice when it is created.
        setNoTraceMode(PrefsManager.getInstance(activity).getPreferences().getBoolean("is_incognito_mode", false));
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // about:blank stands for the home page: loadUrl has already told the groups, unless
                // the view came back to it through its history.
                if (SpecialUrlManager.BLANK_URL.equals(url)) {
                    if (homeShown) {
                        return;
                    }
                    homeShown = true;
                    homeReturned = true;
                    url = SpecialUrlManager.HOME_URL;
                } else {
                    // Any other page clears the home state, so a later blank start, for example
                    // from going back, is reported again.
                    homeShown = false;
                }
                pageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (SpecialUrlManager.BLANK_URL.equals(url)) {
                    // A blank finish that loadUrl already reported is dropped, since loadUrl sends
                    // pageFinished itself.
                    if (!homeReturned) {
                        return;
                    }
                    homeReturned = false;
                    url = SpecialUrlManager.HOME_URL;
                }
                pageFinished(url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                for (TabGroup group : groups()) {
                    group.onProgressChanged(TabItem.this, progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                for (TabGroup group : groups()) {
                    group.onTitleChanged(TabItem.this, pageTitle);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // The activity keeps the callback and answers it from its result for request code
                // 10002. Returning true tells the WebView the chooser is being handled.
                activity.setUploadCallback(callback);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(intent, null), 10002);
                return true;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long length) {
                Intent intent = new Intent(activity, DownLoadService.class);
                intent.setAction("com.norvalin.extbrowser.gplayone.download.start");
                // The download goes to the service as an intent extra; the view itself downloads
                // nothing.
                intent.putExtra("key_download_add_task", new DownloadRequest(url, contentDisposition, mimeType));
                activity.startService(intent);
            }
        });
    }

    private Iterable<TabGroup> groups() {
        // A copy, so a listener may add groups; none after the activity released them.
        return activity.getTabGroups() == null ? new ArrayList<TabGroup>() : new ArrayList<TabGroup>(activity.getTabGroups());
    }

    private void pageStarted(String url) {
        for (TabGroup group : groups()) {
            group.onPageStarted(this, url);
        }
    }

    private void pageFinished(String url) {
        for (TabGroup group : groups()) {
            group.onPageFinished(this, url);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (SpecialUrlManager.getInstance().isHomeUrl(url)) {
            homeShown = true;
            super.loadUrl(SpecialUrlManager.BLANK_URL);
            // The groups hear start and finish at once, with the url as passed in. When the blank
            // page then starts and finishes, homeShown is set and homeReturned is clear, so both
            // WebViewClient callbacks return early.
            pageStarted(url);
            pageFinished(url);
            return;
        }
        homeShown = false;
        // The saved user agent is applied before each non-home load. An empty value leaves the
        // current agent as it is, so an agent once set stays until another replaces it.
        String userAgent = PrefsManager.getInstance(activity).getPreferences().getString("set_user_agent_string", "");
        if (!TextUtils.isEmpty(userAgent)) {
            getSettings().setUserAgentString(userAgent);
        }
        // A typed address without a scheme ("example.com/a") gets one.
        super.loadUrl(URLUtil.isValidUrl(url) ? url : URLUtil.guessUrl(url));
    }

    @Override
    public String getUrl() {
        // While home is shown, the view really holds BLANK_URL, so callers are given HOME_URL
        // instead.
        return homeShown ? SpecialUrlManager.HOME_URL : super.getUrl();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean canGoBackward() {
        return canGoBack();
    }

    /**
     * Incognito: no cache and no cookies for the pages loaded while it is on.
     */
    public void setNoTraceMode(boolean noTrace) {
        // Both settings affect later loads. CookieManager is process-wide, so the cookie switch
        // covers every tab, not only this one.
        getSettings().setCacheMode(noTrace ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        CookieManager.getInstance().setAcceptCookie(!noTrace);
    }
}
