package com.norvalin.extbrowser.gplayone.TabController;

import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.ui.MainActivity;

/**
 * One tab: its web view, and for a restored tab the address and title it had, loaded only when the
 * tab is first shown.
 */
public class Tab {

    private final TabItem tabItem;
    private final String pendingLoadUrl;
    private final String savedTitle;
    private boolean pendingLoad;

    public Tab(MainActivity activity) {
        this(activity, null, null, false);
    }

    public Tab(MainActivity activity, String url, String title, boolean pendingLoad) {
        tabItem = new TabItem(activity);
        pendingLoadUrl = url;
        savedTitle = title;
        this.pendingLoad = pendingLoad;
    }

    public TabItem getTabItem() {
        return tabItem;
    }

    public TabItem getWebView() {
        return tabItem;
    }

    /**
     * The web view's address, or the restored address while the tab has loaded nothing.
     */
    public String getUrl() {
        String url = tabItem.getUrl();
        return TextUtils.isEmpty(url) ? pendingLoadUrl : url;
    }

    public String getTitle() {
        String title = tabItem.getTitle();
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(tabItem.getUrl()) ? savedTitle : title;
    }

    public boolean hasPendingLoad() {
        return pendingLoad;
    }

    public void setPendingLoad(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
    }

    public String getPendingLoadUrl() {
        return pendingLoadUrl;
    }

    public void destroy() {
        tabItem.stopLoading();
        tabItem.destroy();
    }
}
