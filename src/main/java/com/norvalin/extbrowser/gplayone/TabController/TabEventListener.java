package com.norvalin.extbrowser.gplayone.TabController;

/**
 * Page events shown in the location bar.
 */
public class TabEventListener extends TabGroup {
}
