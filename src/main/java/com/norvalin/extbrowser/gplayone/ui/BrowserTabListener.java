/*
 * Keeps the browser layout in step with page loads. On each page start and finish it picks between
 * the home layout, the search bar and the news or video pages, using SpecialUrlManager's URL
 * classes. Many changes first check that the reporting tab is the one on screen, so background
 * tabs don't reshape the visible layout.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.TabController.TabItem;
import com.norvalin.extbrowser.gplayone.TabController.TabListener;
import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;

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
        this.activity.setIncognito(false);
        // Any URL other than a local or file page hides the news and video views, whichever tab
        // started it.
        if (!SpecialUrlManager.getInstance().isLocalPageUrl(url) && !SpecialUrlManager.getInstance().isFilePageUrl(url)) {
            this.activity.hideNewsAndVideo();
        }

        // The search bar replaces home only when home is shown, the tab is the visible one and the
        // new URL is not a home URL.
        if (activity.isHomeShown()) {
            if (activity.currentTabItem == view) {
                if (!SpecialUrlManager.getInstance().isHomeUrl(url)) {
                    this.activity.hideHomeLayout();
                    this.activity.showSearchBar();
                }
            }
        }
    }

    @Override
    public void onPageFinished(TabItem view, String url) {

        super.onPageFinished(view, url);

        // Home, local and file pages of the current tab each select their own view.
        if (SpecialUrlManager.getInstance().isHomeUrl(url)) {
            if (this.activity.currentTabItem == view) {
                this.activity.showHomeLayout();
                this.activity.hideSearchBar();
                this.activity.hideNewsAndVideo();
            }
        } else if (SpecialUrlManager.getInstance().isLocalPageUrl(url)) {
            if (this.activity.currentTabItem == view) {
                this.activity.showNewsPage();
            }
        } else if (SpecialUrlManager.getInstance().isFilePageUrl(url)) {
            if (this.activity.currentTabItem == view) {
                this.activity.showVideoPage();
            }
        } else {
            this.activity.hideNewsAndVideo();
            // The incognito path returns early, skipping the navigation-button update and the
            // pending URL reset below.
            if (this.activity.isIncognito()) {
                this.activity.setIncognito(false);
                if (!view.canGoBack() && TextUtils.isEmpty(this.activity.getPendingUrl())) {
                    this.activity.showHomeLayout();
                    this.activity.hideHomeLayout();
                }
                return;
            } else {
                if (this.activity.currentTabItem == view) {
                    this.activity.hideHomeLayout();
                    this.activity.showSearchBar();
                }
            }
        }

        this.activity.updateNavButtons();
        // Cleared once a page finishes, so loadStartPage and initTabs no longer treat it as a
        // start URL.
        this.activity.setPendingUrl(null);
    }
}
