/*
 * Runs the app's settings, dialogs and screenshot flows under Robolectric. Each test starts the
 * main activity from its launcher intent and clicks its way forward, building every started screen
 * from the intent its parent recorded. Static helpers at the end carry this chain: start sets up
 * and idles the main activity, openSettings clicks Settings, and next checks the started class
 * before building it. The other helpers read texts, drawables, the latest popup and toasts, and
 * register extra web-link handlers with the shadow package manager. Tests that need an update
 * reply or a feedback post start the stub server first.
 */
package com.norvalin.extbrowser.gplayone.ui;

import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.await;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;
import com.norvalin.extbrowser.gplayone.dialog.UpdateTipsDialog;
import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.providers.HistoryContract;
import com.norvalin.extbrowser.gplayone.providers.HistoryStore;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.util.UrlUtils;
import com.norvalin.extbrowser.gplayone.utils.ConfigHelper;
import com.norvalin.extbrowser.gplayone.widget.CustomSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.TimeZone;

import stubserver.ContentServer;

/**
 * The settings, dialog and screenshot jobs, each from the app's start: the menu panel's Settings,
 * Screenshot and Exit buttons and the location bar's engine icon.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @After
    public void tearDown() {
        HomeTestSupport.closeWindows();
    }

    @Test
    public void updateCheckShowsTheNewVersionOrSaysThereIsNone() throws Exception {
        // The stub server must be up before Settings is opened, so the update request sent by the
        // click gets its reply.
        stubserver.StubServer.start();
        SettingsActivity settings = openSettings(start().get());
        settings.findViewById(R.id.setting_updateapp).performClick();
        // The update check answers asynchronously; a started activity appears only when the reply
        // offers an update and the tips screen is launched.
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        UpdateTipsDialog tips = next(settings, UpdateTipsDialog.class);
        assertEquals("Size: 6.1 MB", text(tips, R.id.update_size_text));
        assertEquals("Faster start; fixes in the news page", text(tips, R.id.update_logs_text));
        tips.findViewById(R.id.cancel_button).performClick();
        // Cancel finishes the tips screen.
        assertTrue(tips.isFinishing());

        // the installed version is the latest: the stand-in answers nothing
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
        assertToastAfter(settings, () -> settings.findViewById(R.id.setting_updateapp).performClick());
        // a request that fails
        String url = ApiUrls.updateApkUrl;
        // Pointing the static URL elsewhere makes the request fail; the finally block puts the old
        // value back because the field outlives this test.
        ApiUrls.updateApkUrl = "http://127.0.0.1:9/updateapk";
        try {
            assertToastAfter(settings, () -> settings.findViewById(R.id.setting_updateapp).performClick());
        } finally {
            ApiUrls.updateApkUrl = url;
        }
    }

    @Test
    public void updateRepliesWithoutAnApkSayThereIsNone() throws Exception {
        SettingsActivity settings = openSettings(start().get());
        for (String reply : new String[]{"{}", "not json"}) {
            // Both an empty JSON object and text that is not JSON are fed straight to the success
            // callback, with no network involved. Each must still end in the no-update toast with
            // no screen started.
            assertToastAfter(settings, () -> new SettingsUpdateCheckCallback(settings).onSuccess(reply));
        }
    }

    @Test
    public void defaultBrowserSwitchFollowsTheResolvedBrowserAndTheGuideActsOnIt() throws Exception {
        ActivityController<MainActivity> main = start();
        // only this app opens web links here
        assertTrue(browserSwitch(openSettings(main.get())).isChecked());

        // Once another package resolves web links ahead of this app, a freshly opened Settings
        // screen shows the switch off.
        addBrowser("com.other.browser", "Other Browser");
        SettingsActivity settings = openSettings(main.get());
        assertFalse(browserSwitch(settings).isChecked());
        // Clicking the row turns the switch on and starts the guide. The guide names the app that
        // resolves links now and, because one does, hides set-as-default.
        settings.findViewById(R.id.setting_assign).performClick();
        assertTrue(browserSwitch(settings).isChecked());
        GuideSettingsInterface guide = next(settings, GuideSettingsInterface.class);
        assertEquals("Other Browser", text(guide, R.id.guide_settings_app_name));
        assertEquals(View.GONE, guide.findViewById(R.id.set_to_default_guide_setAsDefault).getVisibility());
        guide.findViewById(R.id.app_management).performClick();
        Intent details = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // App management opens the system's app-details screen for the package that resolves
        // links, given as a package: URI.
        assertEquals("package:com.other.browser", details.getDataString());

        // no default set: the system's chooser answers; the guide sends a link that brings Settings back
        shadowOf(settings.getPackageManager()).removeResolveInfosForIntent(webLink(), "com.other.browser");
        addBrowser("android", "Android System");
        // A new guide is built from a fresh intent, so it reads the changed resolution instead of
        // the one the first guide showed.
        guide = next(settings, GuideSettingsInterface.class, new Intent(settings, GuideSettingsInterface.class));
        assertEquals(View.GONE, guide.findViewById(R.id.app_management).getVisibility());
        guide.findViewById(R.id.set_to_default_guide_setAsDefault).performClick();
        Intent link = shadowOf(guide).getNextStartedActivity();
        assertEquals("http://www.browser.example/webapp?default_browser", link.getDataString());
        // Feeding the guide's link back through newIntent makes the main activity start Settings
        // again.
        main.newIntent(link);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideOffersToSetTheDefaultWhenNoBrowserResolves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With the main activity's component disabled, the guide shows set-as-default and hides
        // app management.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, MainActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        GuideSettingsInterface guide = Robolectric.buildActivity(GuideSettingsInterface.class).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.set_to_default_guide_setAsDefault).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.app_management).getVisibility());
    }

    @Test
    public void clearOnExitChoicesAreSavedAndAppliedWhenTheAppExits() throws Exception {
        ActivityController<MainActivity> main = start();
        SettingsActivity settings = openSettings(main.get());
        View cleanRows = settings.findViewById(R.id.setting_items_4_layout);
        View moreRows = settings.findViewById(R.id.setting_items_3_layout);
        // The clean-on-exit rows start hidden and toggle each time the clean row is clicked;
        // setting_options opens the third group of rows.
        assertEquals(View.GONE, cleanRows.getVisibility());
        settings.findViewById(R.id.setting_clean).performClick();
        assertEquals(View.VISIBLE, cleanRows.getVisibility());
        // History and cookies are ticked and cache is left alone; a new Settings screen below
        // shows that the choices were saved.
        settings.findViewById(R.id.setting_options_history).performClick();
        settings.findViewById(R.id.setting_options_cookies).performClick();
        settings.findViewById(R.id.setting_options).performClick();
        assertEquals(View.VISIBLE, moreRows.getVisibility());
        settings.findViewById(R.id.setting_clean).performClick();
        assertEquals(View.GONE, cleanRows.getVisibility());

        SettingsActivity again = openSettings(main.get());
        assertTrue(((CheckBox) again.findViewById(R.id.setting_options_history_checkbox)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.setting_options_cache_checkbox)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.setting_options_cookies_checkbox)).isChecked());

        ContentValues visit = new ContentValues();
        visit.put(HistoryContract.TITLE, "Page");
        visit.put(HistoryContract.URL, "http://page.example/");
        HistoryStore.addHistory(main.get().getContentResolver(), visit);
        CookieManager.getInstance().setCookie("http://page.example/", "session=1");
        // Destroying the main activity applies the saved choices: the visit just added and the
        // cookie just set are both gone.
        main.pause().stop().destroy();
        assertTrue(HistoryStore.getHistory(main.get().getContentResolver()).isEmpty());
        assertNull(CookieManager.getInstance().getCookie("http://page.example/"));
    }

    @Test
    public void chosenUserAgentIsTickedAgainAndUsedByTheWebView() throws Exception {
        MainActivity main = start().get();
        SettingsActivity settings = openSettings(main);
        settings.findViewById(R.id.setting_advanced).performClick();
        AdvancedSettingActivity advanced = next(settings, AdvancedSettingActivity.class);
        advanced.findViewById(R.id.advanced_user_agent).performClick();
        // Picking option 1 saves it. When the screen opens again, only option 1's check view holds
        // a drawable.
        next(advanced, SetUserAgentActivity.class).findViewById(R.id.ua_option1_row).performClick();

        advanced.findViewById(R.id.advanced_user_agent).performClick();
        SetUserAgentActivity again = next(advanced, SetUserAgentActivity.class);
        assertNotNull(((ImageView) again.findViewById(R.id.ua_option1_checkbox)).getDrawable());
        assertNull(((ImageView) again.findViewById(R.id.ua_option2_checkbox)).getDrawable());
        // A page loaded after the choice runs in a WebView whose user-agent is the
        // pc_user_agent_string resource.
        main.loadUrl("http://page.example/");
        assertEquals(main.getString(R.string.pc_user_agent_string),
                main.getCurrentWebView().getSettings().getUserAgentString());
    }

    @Test
    public void feedbackThanksFollowAboutAndAdvancedOpenAndDoTheirPart() throws Exception {
        stubserver.StubServer.start();
        MainActivity main = start().get();
        SettingsActivity settings = openSettings(main);
        settings.findViewById(R.id.setting_feedback).performClick();
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("Works well");
        feedback.findViewById(R.id.submit_button).performClick();
        // Submit finishes the screen at once, while the post reaches the stub content server
        // later. The test therefore polls the server's stats for a POST to home/feedback carrying
        // the text.
        assertTrue(feedback.isFinishing());
        await(() -> ContentServer.statsHits().stream().anyMatch(h -> h.startsWith("POST home/feedback") && h.contains("\"content\":\"Works well\"")));

        settings.findViewById(R.id.setting_thanks).performClick();
        // The thanks screen's contributor text is checked only by how it begins.
        assertTrue(text(next(settings, SpecialThanksActivity.class), R.id.special_thanks_contributors_text).startsWith("K.Lindqvist"));
        settings.findViewById(R.id.setting_attention).performClick();
        assertEquals(settings.getString(R.string.attention_us), text(next(settings, AttentionToUsActivity.class), R.id.act_title));

        settings.findViewById(R.id.setting_about).performClick();
        AboutAppActivity about = next(settings, AboutAppActivity.class);
        assertEquals("Version 1.0", text(about, R.id.about_version_text));
        // the About check sends no package name, and is offered the update all the same
        about.findViewById(R.id.about_check_update).performClick();
        await(() -> shadowOf(about).peekNextStartedActivity() != null);
        assertEquals("Size: 6.1 MB", text(next(about, UpdateTipsDialog.class), R.id.update_size_text));

        settings.findViewById(R.id.setting_advanced).performClick();
        AdvancedSettingActivity advanced = next(settings, AdvancedSettingActivity.class);
        // The advanced clean-cache switch writes clean_cache_exit to preferences. A new Settings
        // screen reads that same flag into its cache checkbox.
        advanced.findViewById(R.id.advanced_clean_cache_switch).performClick();
        assertTrue(PrefsManager.getInstance(advanced).getPreferences().getBoolean("clean_cache_exit", false));
        assertTrue(((CheckBox) openSettings(main).findViewById(R.id.setting_options_cache_checkbox)).isChecked());
    }

    @Test
    public void searchEngineDialogTicksTheCurrentEngineAndSwitchesIt() throws Exception {
        MainActivity main = start().get();
        main.findViewById(R.id.tab_nav_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The engine dialog marks the current engine with ico_selecttb_2 and the others with
        // ico_selecttb_1; at start the landscape row holds the mark.
        assertEquals(R.drawable.ico_selecttb_2, drawableOf(dialog, R.id.image_landscape));
        assertEquals(R.drawable.ico_selecttb_1, drawableOf(dialog, R.id.image_portrait));
        dialog.findViewById(R.id.portrait).performClick();
        // The dialog closes only after queued work has run, so the test idles before checking that
        // it is shut.
        idle();
        assertFalse(dialog.isShowing());
        // The portrait choice is stored as engine 1. It changes the bar icon and the search URLs
        // built from then on, and a reopened dialog marks portrait.
        assertEquals(1, AppConfig.getInstance(main).getSearchEngine());
        assertEquals(R.drawable.yahoo_icon, shadowOf(((ImageView) main.findViewById(R.id.tab_nav_icon)).getDrawable()).getCreatedFromResId());
        assertTrue(UrlUtils.buildSearchUrl(main, "cats").contains("yahoo"));

        main.findViewById(R.id.tab_nav_icon).performClick();
        assertEquals(R.drawable.ico_selecttb_2, drawableOf(ShadowDialog.getLatestDialog(), R.id.image_portrait));
    }

    @Test
    public void screenshotPartIsScrawledSavedUnderA24HourNameAndOpened() throws Exception {
        // a zone where it is afternoon now, so a 12-hour clock would show
        int hour = (int) (System.currentTimeMillis() / 3600000 % 24);
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (24 - hour) % 24 - 9)));
        // The default zone is shared by the whole JVM, so the finally block restores it for the
        // tests that follow.
        try {
            scrawlSaveAndOpen();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void scrawlSaveAndOpen() throws Exception {
        MainActivity main = start().get();
        main.findViewById(R.id.button_crop).performClick();
        CropImageActivity crop = next(main, CropImageActivity.class);
        Bitmap shot = crop.bitmap;
        // Cropping, once idled, leaves a bitmap half as wide and half as tall as the capture.
        crop.findViewById(R.id.btn_crop_image).performClick();
        idle();
        assertEquals(shot.getWidth() / 2, crop.bitmap.getWidth());
        assertEquals(shot.getHeight() / 2, crop.bitmap.getHeight());

        crop.findViewById(R.id.btn_size).performClick();
        popup().getContentView().findViewById(R.id.size_large).performClick();
        crop.findViewById(R.id.btn_color).performClick();
        popup().getContentView().findViewById(R.id.color_fourth).performClick();
        crop.findViewById(R.id.btn_size).performClick();
        // The size and color choices persist: reopening each popup shows size_large selected and
        // color_fourth marked.
        assertTrue(popup().getContentView().findViewById(R.id.size_large).isSelected());
        crop.findViewById(R.id.btn_color).performClick();
        assertEquals("\u2713", ((TextView) popup().getContentView().findViewById(R.id.color_fourth)).getText().toString());
        // Undo is clicked before saving, and saving still writes exactly one file.
        crop.findViewById(R.id.btn_undo).performClick();

        crop.findViewById(R.id.save_content).performClick();
        assertTrue(crop.isFinishing());
        String[] saved = ConfigHelper.getScreenshotDirectory().list();
        assertEquals(1, saved.length);
        // The regex takes HH from a name ending in _HH-MM-SS.jpg. With the local hour near 15, any
        // value of 13 or more shows a 24-hour clock.
        int savedHour = Integer.parseInt(saved[0].replaceAll(".*_(\\d\\d)-\\d\\d-\\d\\d\\.jpg", "$1"));
        assertTrue(saved[0], savedHour >= 13);
        // The share_pic option in the dialog opens the saved file with ACTION_VIEW, at the same
        // path in the screenshot directory.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_pic).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(new File(ConfigHelper.getScreenshotDirectory(), saved[0]).getAbsolutePath(), view.getData().getPath());
    }

    @Test
    @Config(shadows = CapturingWebView.class)
    public void wholePageIsCappedAtTenScreensSavedShownAndShared() throws Exception {
        MainActivity main = start().get();
        main.loadUrl("http://page.example/");
        ShellSupport.page(main, "http://page.example/", "Page");
        main.findViewById(R.id.button_crop).performClick();
        CropImageActivity crop = next(main, CropImageActivity.class);
        crop.findViewById(R.id.btn_full_image).performClick();
        idle();
        // With the CapturingWebView shadow, a full-page capture stops at ten screen heights; for a
        // screen height h, the bitmap is 10h tall.
        assertEquals(CommonUtils.getScreenHeight(crop) * 10, crop.bitmap.getHeight());
        // The logo is hidden once the full image has been processed, and by then one file has been
        // saved.
        await(() -> crop.findViewById(R.id.iv_logo).getVisibility() == View.GONE);
        String[] saved = ConfigHelper.getScreenshotDirectory().list();
        assertEquals(1, saved.length);

        crop.findViewById(R.id.share_content).performClick();
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND, and the stream URI's last
        // segment is the saved file's name.
        Intent send = shadowOf(crop).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(saved[0], ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void onTheHomePageTheWholePageAndTheOriginalKeepTheShot() throws Exception {
        MainActivity main = start().get();
        // On the home page, both the full and the original buttons keep a bitmap equal to the
        // first capture and show the scrawl tools.
        for (int button : new int[]{R.id.btn_full_image, R.id.btn_original_image}) {
            main.findViewById(R.id.button_crop).performClick();
            CropImageActivity crop = next(main, CropImageActivity.class);
            Bitmap shot = crop.bitmap;
            crop.findViewById(button).performClick();
            idle();
            assertEquals(shot, crop.bitmap);
            assertEquals(View.VISIBLE, crop.findViewById(R.id.scrawl_layout).getVisibility());
        }
    }

    @Test
    public void appDialogShowsItsTextsAndEachButtonCallsItsListenerAndCloses() throws Exception {
        MainActivity main = start().get();
        // The exit button's dialog: negative closes it and keeps the main activity, while positive
        // closes it and finishes the main activity.
        main.findViewById(R.id.button_exit).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_hint), text(dialog, R.id.custom_dialog_title));
        assertEquals(main.getString(R.string.eixt_hint), text(dialog, R.id.custom_dialog_message));
        assertEquals(main.getString(R.string.dialog_notrace_no), text(dialog, R.id.custom_dialog_negative));
        dialog.findViewById(R.id.custom_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.button_exit).performClick();
        dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    static ActivityController<MainActivity> start() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launcher intent is used so the main activity starts as the app would. The
        // controller is returned so tests can drive lifecycle steps and newIntent on it.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        return controller;
    }

    /** The menu panel's Settings button of the main activity, into the screen it starts. */
    static SettingsActivity openSettings(MainActivity main) {
        main.findViewById(R.id.button_settings).performClick();
        return next(main, SettingsActivity.class);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so each call
        // moves on to the next started screen.
        return next(from, type, shadowOf(from).getNextStartedActivity());
    }

    static <T extends Activity> T next(Activity from, Class<T> type, Intent intent) {
        // A wrong target class fails here, before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() carries the activity through create, start and resume, so its views and
        // listeners are ready for clicks.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The no-update toast shows after the action, and nothing is started. */
    static void assertToastAfter(Activity activity, Runnable action) throws Exception {
        // Earlier toasts are cleared so the wait only sees one shown by this action. The null
        // check at the end confirms that no update screen was started.
        ShadowToast.reset();
        action.run();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.update_check_none), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static Intent webLink() {
        // The same intent value is used both to add and to remove resolve infos, so both calls
        // refer to the same entry.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
    }

    /** An app that opens web links, put ahead of this one. */
    static void addBrowser(String packageName, String label) {
        // A minimal ResolveInfo whose package name and non-localized label are what the guide
        // reads as the resolving app's name.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(webLink(), info);
    }

    static CustomSwitch browserSwitch(Activity settings) {
        return settings.findViewById(R.id.default_browser_switch);
    }

    static PopupWindow popup() {
        // The latest popup window shown anywhere in the application, read from the application's
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static int drawableOf(Dialog dialog, int id) {
        // The resource id the ImageView's drawable was created from, read through the drawable's
        // shadow.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
