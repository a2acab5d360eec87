package com.norvalin.extbrowser.gplayone.TabController;

/**
 * Receives the page events of every tab. The activity keeps a list of groups (addTabGroup) and each
 * TabItem hands its events to all of them, in the order they were added.
 */
public class TabGroup {

    public void onPageStarted(TabItem tab, String url) {
    }

    public void onPageFinished(TabItem tab, String url) {
    }

    public void onProgressChanged(TabItem tab, int progress) {
    }

    public void onTitleChanged(TabItem tab, String title) {
    }
}
