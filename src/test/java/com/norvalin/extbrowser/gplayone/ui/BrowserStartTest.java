/*
 * Checks what the main activity does as it starts. A first launch reports to the stats server and
 * shows home; a later launch stores the switch preference, stores the activation time and opens
 * the update tips. Typed text loads as an address or goes to the chosen search engine, and a view
 * intent opens its link in a tab. The tabs of a closed session come back according to the restore
 * choice, and a pending push URL opens in the tab that the restore dialog makes. Sessions are
 * ended with pause, stop and destroy, so each new start reads what the last one saved.
 */
package com.norvalin.extbrowser.gplayone.ui;

import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.await;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.launcher;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.page;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;
import com.norvalin.extbrowser.gplayone.dialog.UpdateTipsDialog;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserStartTest {

    @After
    public void tearDown() {
        HomeTestSupport.closeWindows();
    }

    @Test
    public void firstStartReportsAndShowsHomeAndLaterStartChecksSwitchAndUpdate() throws Exception {
        // The server's hit list can already hold hits from earlier starts, so only hits after this
        // count are looked at.
        int before = ContentServer.statsHits().size();
        ActivityController<MainActivity> first = start(launcher());
        // At least two hits are awaited: the home request and the activation post.
        await(() -> ContentServer.statsHits().size() >= before + 2);
        String firstHits = ContentServer.statsHits().subList(before, ContentServer.statsHits().size()).toString();
        assertTrue(firstHits, firstHits.contains("GET home") && firstHits.contains("POST active v="));
        assertTrue(first.get().isHomeShown());
        assertEquals(SpecialUrlManager.HOME_URL, first.get().getCurrentWebView().getUrl());

        // Destroying the first session before starting again makes the next start a later one.
        first.pause().stop().destroy();
        final MainActivity later = start(launcher()).get();
        // The switch preference and the update tips activity both arrive asynchronously, so the
        // test waits for both.
        await(() -> PrefsManager.getInstance(later).getPreferences().contains("switch_control_commend")
                && shadowOf(later).peekNextStartedActivity() != null);
        assertTrue(PrefsManager.getInstance(later).getPreferences().getString("prefrences_activate_time", "").length() > 0);
        assertEquals(UpdateTipsDialog.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedAddressOrWordOpensAndLinkFromAnotherAppOpensInATab() throws Exception {
        MainActivity activity = start(launcher()).get();
        // Bing, chosen in the location bar's engine dialog
        activity.findViewById(R.id.tab_nav_icon).performClick();
        // The followsys row of that dialog is the one this test treats as Bing; the config then
        // stores engine 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.followsys).performClick();
        ShellSupport.idle();
        assertEquals(2, AppConfig.getInstance(activity).getSearchEngine());

        // A dotted word without a scheme becomes an http address; text with a space goes to the
        // engine, with the space encoded as %20.
        assertEquals("http://example.com/page", submit(activity, "example.com/page"));
        assertEquals("https://www.bing.com/search?q=cheap%20flights", submit(activity, "cheap flights"));

        // A view intent starts with exactly one tab holding the link, home hidden and the location
        // bar shown.
        MainActivity linked = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/news"))).get();
        assertEquals(1, linked.getTabCount());
        assertEquals("https://link.example/news", linked.getCurrentWebView().getUrl());
        assertEquals(View.GONE, linked.findViewById(R.id.home_layout).getVisibility());
        assertEquals(View.VISIBLE, linked.findViewById(R.id.locationBar).getVisibility());
    }

    /**
     * Opens the search view from the tab title, types and submits the text, and returns the last
     * URL the current view was asked to load.
     */
    private static String submit(MainActivity activity, String text) {
        activity.findViewById(R.id.tab_title).performClick();
        ((EditText) activity.searchView.findViewById(R.id.input_box)).setText(text);
        activity.searchView.findViewById(R.id.submit_toggle).performClick();
        ShellSupport.idle();
        return shadowOf(activity.getCurrentWebView()).getLastLoadedUrl();
    }

    @Test
    public void tabsComeBackOnTheNextStartByTheRestoreChoice() throws Exception {
        // Two tabs are left, with the current one on the second page, and the session is destroyed
        // so they are saved.
        ActivityController<MainActivity> session = start(launcher());
        MainActivity activity = session.get();
        activity.loadUrl("http://one.example/");
        page(activity, "http://one.example/", "One");
        activity.findViewById(R.id.button_tabs).performClick();
        activity.findViewById(R.id.tabs_add).performClick();
        activity.loadUrl("http://two.example/");
        page(activity, "http://two.example/", "Two");
        session.pause().stop().destroy();

        // asked: restore, and remember it
        ActivityController<MainActivity> asked = start(launcher());
        // With no restore mode stored yet the start asks first, and until it is answered no tab
        // exists.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(0, asked.get().getTabCount());
        ((CheckBox) dialog.findViewById(R.id.restore_always)).setChecked(true);
        // Restoring brings both tabs back with the second current, and the ticked box stores
        // ALWAYS.
        dialog.findViewById(R.id.restore_enable).performClick();
        assertEquals(2, asked.get().getTabCount());
        assertEquals("http://two.example/", asked.get().getCurrentWebView().getUrl());
        assertEquals("ALWAYS", AppConfig.getInstance(activity).getRestoreMode());
        asked.pause().stop().destroy();

        // With ALWAYS stored, the start restores both tabs without asking.
        ActivityController<MainActivity> always = start(launcher());
        assertEquals(2, always.get().getTabCount());
        assertEquals("http://two.example/", always.get().getCurrentWebView().getUrl());
        always.pause().stop().destroy();

        // With NEVER stored, the start shows a single fresh tab on home.
        AppConfig.getInstance(activity).setRestoreMode("NEVER");
        MainActivity never = start(launcher()).get();
        assertEquals(1, never.getTabCount());
        assertTrue(never.isHomeShown());
    }

    @Test
    public void pushTappedWhileTheRestoreDialogAsksOpensWhenItsTabIsMade() throws Exception {
        // One saved tab makes the start ask about restoring, and the push intent arrives while the
        // dialog is still up.
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).saveTabs("[\"@http://one.example/|One|0\"]");
        ActivityController<MainActivity> asked = start(launcher());
        asked.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("push_url", "https://news.example/weekend"));
        // Declining restore still makes a tab, and the push URL that waited for it loads there.
        ShadowDialog.getLatestDialog().findViewById(R.id.restore_not_enable).performClick();
        assertEquals("https://news.example/weekend", asked.get().getCurrentWebView().getUrl());
    }
}
