package com.norvalin.extbrowser.gplayone.ui;

import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.TabController.TabItem;
import com.norvalin.extbrowser.gplayone.TabController.TabListener;
import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;

/**
 * Drives the switch between home and web views from page events; a background tab's events do not
 * change the visible view.
 */
class BrowserTabListener extends TabListener {

    final BrowserActivity activity;
    BrowserTabListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(TabItem view, int progress) {
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onPageStarted(TabItem view, String url) {
        super.onPageStarted(view, url);
        // Every page start clears incognito.
        this.activity.setIncognito(false);
        // Local and file pages keep their page state; all others reset it.
        if (!SpecialUrlManager.getInstance().isLocalPageUrl(url) && !SpecialUrlManager.getInstance().isFilePageUrl(url)) {
            this.activity.resetPageState();
        }

        if (activity.isHomePageShown()) {
            if (activity.currentTab2 == view) {
                if (!SpecialUrlManager.getInstance().isHomeUrl(url)) {
                    this.activity.showWebPage();
                    this.activity.showWebToolbar();
                }
            }
        }
    }

    @Override
    public void onPageFinished(TabItem view, String url) {

        super.onPageFinished(view, url);

        // Home, local and file pages each select their own view.
        if (SpecialUrlManager.getInstance().isHomeUrl(url)) {
            this.activity.showHomePage();
            this.activity.onHomePageLoaded();
            this.activity.resetPageState();
        } else if (SpecialUrlManager.getInstance().isLocalPageUrl(url)) {
            this.activity.showLocalPage();
        } else if (SpecialUrlManager.getInstance().isFilePageUrl(url)) {
            this.activity.showFilePage();
        } else {
            this.activity.resetPageState();
            // The incognito path returns early, so navigation is not updated and the pending URL
            // is kept.
            if (this.activity.isIncognito()) {
                this.activity.setIncognito(false);
                // With no back history and no pending URL, the home view is shown and then
                // replaced by the web view.
                if (!view.canGoBack() && TextUtils.isEmpty(this.activity.getPendingUrl())) {
                    this.activity.showHomePage();
                    this.activity.showWebPage();
                }
                return;
            } else {
                if (this.activity.currentTab2 == view) {
                    this.activity.showWebPage();
                    this.activity.showWebToolbar();
                }
            }
        }

        this.activity.updateNavigationState();
        // The pending URL is consumed once a page finishes outside the incognito path.
        this.activity.setPendingUrl(null);
    }
}
