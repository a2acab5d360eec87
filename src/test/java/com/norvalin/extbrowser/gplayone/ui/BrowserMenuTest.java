/*
 * Checks the main activity's shell: the bottom menu panel, brightness controls, incognito mode and
 * the back button. Activities come from ShellSupport.start(launcher()), pages are played through
 * ShellSupport.page, and menu() opens the panel, checks its layout, clicks one button and reports
 * what was started. History and suggestions are read back through the content-resolver stores to
 * see what a visit recorded. Preferences written in one session are read by the next activity
 * started.
 */
package com.norvalin.extbrowser.gplayone.ui;

import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.back;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.launcher;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.page;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.TabController.TabItem;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.providers.HistoryStore;
import com.norvalin.extbrowser.gplayone.providers.SuggestionStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserMenuTest {

    @After
    public void tearDown() {
        HomeTestSupport.closeWindows();
    }

    /**
     * Opens the panel, checks every label fits inside its parent, clicks the button and expects
     * the panel to close. Returns the started component's short class name, the action for an
     * intent with no component, or null if nothing was started.
     */
    private static String menu(MainActivity activity, int button) {
        activity.findViewById(R.id.button_toolbar).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_panel).getVisibility());
        ShellSupport.idle();
        for (int id : new int[] {R.id.button_bookmarks, R.id.button_addBookmark, R.id.button_incognitoMode, R.id.button_share,
                R.id.button_download, R.id.button_crop, R.id.button_settings, R.id.button_exit}) {
            Button label = activity.findViewById(id);
            // Bottom of the laid-out text (top + top padding + text height) must not pass the
            // parent's height.
            assertTrue(label.getTop() + label.getTotalPaddingTop() + label.getLayout().getHeight() <= ((View) label.getParent()).getHeight());
        }
        activity.findViewById(button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_panel).getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
    }

    private static boolean inHistory(MainActivity activity, String url) {
        // Matches on the list's string form, so this relies on each item's toString including its
        // address.
        return HistoryStore.getHistory(activity.getContentResolver()).toString().contains(url);
    }

    private static boolean inSuggestions(MainActivity activity, String url) {
        return SuggestionStore.getTopSuggestions(activity.getContentResolver(), 10).toString().contains(url);
    }

    @Test
    public void menuOpensItsScreensSharesThePageAndIncognitoKeepsNoHistory() throws Exception {
        MainActivity activity = start(launcher()).get();
        activity.loadUrl("http://one.example/");
        page(activity, "http://one.example/", "One");
        assertEquals(".ui.BookMarkOrHistroyActivity", menu(activity, R.id.button_bookmarks));
        // Clicked directly rather than through menu() because the started intent's extras are
        // checked.
        activity.findViewById(R.id.button_toolbar).performClick();
        activity.findViewById(R.id.button_addBookmark).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddBookMarkActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("One", add.getStringExtra("title"));
        assertEquals("http://one.example/", add.getStringExtra("url"));
        assertEquals(".ui.FileOrDownloadActivity", menu(activity, R.id.button_download));
        assertEquals(".ui.CropImageActivity", menu(activity, R.id.button_crop));
        assertEquals(".ui.SettingsActivity", menu(activity, R.id.button_settings));
        activity.findViewById(R.id.button_toolbar).performClick();
        activity.findViewById(R.id.button_share).performClick();
        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Shared text is the title, a newline, then the address.
        assertEquals("One\nhttp://one.example/", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(inHistory(activity, "http://one.example/"));
        assertTrue(inSuggestions(activity, "http://one.example/"));

        // The first click turns incognito on; the second, below, turns it off.
        menu(activity, R.id.button_incognitoMode);
        activity.loadUrl("http://secret.example/");
        page(activity, "http://secret.example/", "Secret");
        assertFalse(inHistory(activity, "http://secret.example/"));
        assertFalse(inSuggestions(activity, "http://secret.example/"));
        menu(activity, R.id.button_incognitoMode);
        activity.loadUrl("http://open.example/");
        page(activity, "http://open.example/", "Open");
        assertTrue(inHistory(activity, "http://open.example/"));
        // Default true, so the check fails unless the flag was stored as false.
        assertFalse(PrefsManager.getInstance(activity).getPreferences().getBoolean("is_incognito_mode", true));
    }

    @Test
    public void brightnessSeekBarAndAutoBoxChangeAndKeepIt() throws Exception {
        ActivityController<MainActivity> session = start(launcher());
        MainActivity activity = session.get();
        CheckBox auto = (CheckBox) activity.findViewById(R.id.brightness_auto_checkBox);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.brightness_seekBar);
        assertTrue(auto.isChecked());
        assertFalse(bar.isEnabled());
        auto.setChecked(false);
        assertTrue(bar.isEnabled());
        bar.setProgress(40);
        // Progress 40 gives 0.4, i.e. progress / 100.
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        bar.setProgress(5);
        // Progress 5 would give 0.05, but 0.1 is expected, so low values are raised to a floor.
        assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        bar.setProgress(60);
        // 60 is left set before the session is destroyed, so the next activity must restore it.
        session.pause().stop().destroy();

        MainActivity next = start(launcher()).get();
        assertFalse(((CheckBox) next.findViewById(R.id.brightness_auto_checkBox)).isChecked());
        assertEquals(60, ((SeekBar) next.findViewById(R.id.brightness_seekBar)).getProgress());
        assertEquals(0.6f, next.getWindow().getAttributes().screenBrightness, 0.001f);
        ((CheckBox) next.findViewById(R.id.brightness_auto_checkBox)).setChecked(true);
        // -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, which hands brightness back
        // to the system setting.
        assertEquals(-1f, next.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void backClosesWhatIsOpenThenGoesBackThenAsksToExitAndExitCleansUp() throws Exception {
        ActivityController<MainActivity> session = start(launcher());
        MainActivity activity = session.get();
        // Asks for history and cache to be cleaned on exit; checked after destroy below.
        PrefsManager.getInstance(activity).getEditor().putBoolean("clean_history_exit", true)
                .putBoolean("clean_cache_exit", true).apply();
        activity.loadUrl("http://one.example/");
        page(activity, "http://one.example/", "One");
        activity.loadUrl("http://two.example/");
        TabItem view = page(activity, "http://two.example/", "Two");

        // Each back press closes one open element, checked in this order: card, tabs, search box,
        // menu panel.
        activity.findViewById(R.id.card_view).setVisibility(View.VISIBLE);
        back(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.card_view).getVisibility());
        activity.findViewById(R.id.button_tabs).performClick();
        back(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_tabs).getVisibility());
        activity.findViewById(R.id.tab_title).performClick();
        back(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.mSearch_btn_box).getVisibility());
        activity.findViewById(R.id.button_toolbar).performClick();
        back(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_panel).getVisibility());
        // With nothing open, back goes back in the web view to the first page, which stays in
        // history until exit.
        back(activity);
        assertEquals("http://one.example/", view.getUrl());
        assertTrue(inHistory(activity, "http://one.example/"));

        // On the first page, back shows the exit dialog instead of finishing.
        back(activity);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.custom_dialog_positive).performClick();
        assertTrue(activity.isFinishing());
        // Destroying the session runs the exit cleanup: history loses the page and the web view's
        // cache is cleared.
        session.pause().stop().destroy();
        assertFalse(inHistory(activity, "http://one.example/"));
        assertTrue(shadowOf(view).wasClearCacheCalled());
    }
}
