/*
 * Exercises the main activity's tab selector: adding tabs up to eight, the numbered row titles,
 * switching by tapping a row, closing by a row's button or a swipe, and closing all other tabs
 * after a confirming dialog. It also checks that a session closed down to one tab saves it so the
 * next ALWAYS start restores it as current. A third test checks which tab becomes current when the
 * current one is closed. The helpers open the selector with the tabs button and build rows
 * straight from the list's adapter.
 */
package com.norvalin.extbrowser.gplayone.ui;

import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.launcher;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.page;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserTabsTest {

    @After
    public void tearDown() {
        HomeTestSupport.closeWindows();
    }

    private static TabSelector openTabs(MainActivity activity) {
        activity.findViewById(R.id.button_tabs).performClick();
        return (TabSelector) activity.findViewById(R.id.tab_selector);
    }

    /**
     * Passes no recycled view, so each call builds a fresh row from the tab list as it is at that
     * moment.
     */
    private static View row(TabSelector selector, int position) {
        ListView list = selector.tabListView;
        return list.getAdapter().getView(position, null, list);
    }

    private static String count(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tabs_count)).getText().toString();
    }

    @Test
    public void tabsOpenUpToEightSwitchCloseAndCloseOthers() throws Exception {
        MainActivity activity = start(launcher()).get();
        activity.loadUrl("http://one.example/");
        page(activity, "http://one.example/", "One");
        // Starting from one tab, seven clicks add tabs and the eighth is refused with a toast; the
        // last tab added shows home.
        for (int i = 0; i < 8; i++) {
            openTabs(activity).findViewById(R.id.tabs_add).performClick();
        }
        assertEquals(8, activity.getTabCount());
        assertEquals("8", count(activity));
        assertEquals(activity.getString(R.string.no_tad_add), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isHomeShown());

        TabSelector selector = openTabs(activity);
        // Rows are numbered from 1 and show the page title, or Home for a tab on the home page.
        assertEquals("1.One", ((TextView) row(selector, 0).findViewById(R.id.tab_item_title)).getText().toString());
        assertEquals("2.Home", ((TextView) row(selector, 1).findViewById(R.id.tab_item_title)).getText().toString());
        // Tapping a row hides the selector and makes that tab current.
        selector.tabListView.performItemClick(row(selector, 0), 0, 0);
        assertFalse(selector.isShowing());
        assertEquals(0, activity.getCurrentTabIndex());
        assertEquals("http://one.example/", activity.getCurrentWebView().getUrl());
        assertFalse(activity.isHomeShown());
        activity.getTabs().get(1).getTabItem().loadUrl(SpecialUrlManager.HOME_URL); // a tab behind goes home
        // Only the current tab decides whether home shows.
        assertFalse(activity.isHomeShown());

        openTabs(activity);
        // The close button and a swipe each remove one tab, and the count label follows: 8, then
        // 7, then 6.
        row(selector, 1).findViewById(R.id.tab_item_close).performClick();
        assertEquals(7, activity.getTabCount());
        new TabDismissCallback(selector).onDismiss(selector.tabListView, new int[]{1}); // a row swiped away
        assertEquals(6, activity.getTabCount());
        assertEquals("6", count(activity));

        // Close-others asks first; confirming leaves only the current tab, the first page.
        selector.findViewById(R.id.tabs_close).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShellSupport.idle();
        assertEquals(1, activity.getTabCount());
        assertEquals("1", count(activity));
        assertEquals("http://one.example/", activity.getCurrentWebView().getUrl());
    }

    @Test
    public void afterClosingOtherTabsTheNextStartStillHasACurrentTab() throws Exception {
        ActivityController<MainActivity> session = start(launcher());
        MainActivity activity = session.get();
        openTabs(activity).findViewById(R.id.tabs_add).performClick();
        activity.loadUrl("http://kept.example/");
        page(activity, "http://kept.example/", "Kept");
        // The tab that loaded the page is current, so closing the others keeps it, and destroying
        // the session saves it.
        activity.closeOtherTabs();
        session.pause().stop().destroy();
        assertTrue(AppConfig.getInstance(activity).getSavedTabs(), AppConfig.getInstance(activity).getSavedTabs().contains("@http://kept.example/"));

        // ALWAYS makes the next start restore without the dialog, with the kept tab current.
        AppConfig.getInstance(activity).setRestoreMode("ALWAYS");
        MainActivity next = start(launcher()).get();
        assertEquals("http://kept.example/", next.getCurrentWebView().getUrl());
    }

    @Test
    public void closingTheCurrentTabSelectsTheOneBeforeAndTheLastTabStays() throws Exception {
        MainActivity activity = start(launcher()).get();
        openTabs(activity).findViewById(R.id.tabs_add).performClick();
        openTabs(activity).findViewById(R.id.tabs_add).performClick();
        TabSelector selector = openTabs(activity);
        // Three tabs with the third current: closing it makes index 1 current, and closing row 0
        // then moves the current tab to index 0. Closing the last one is refused: one tab stays
        // and the selector hides.
        row(selector, 2).findViewById(R.id.tab_item_close).performClick();
        assertEquals(1, activity.getCurrentTabIndex());
        row(selector, 0).findViewById(R.id.tab_item_close).performClick();
        assertEquals(0, activity.getCurrentTabIndex());
        row(selector, 0).findViewById(R.id.tab_item_close).performClick();
        assertEquals(1, activity.getTabCount());
        assertFalse(selector.isShowing());
    }
}
