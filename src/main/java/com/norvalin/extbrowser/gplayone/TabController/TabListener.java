package com.norvalin.extbrowser.gplayone.TabController;

/**
 * Page events that switch the activity between its home, web, news and video views.
 */
public class TabListener extends TabGroup {
}
