/*
 * Drives a started main activity through Robolectric's shadow web view, firing by hand the page
 * events a device's web view would send and checking the location bar, progress bar and navigation
 * buttons. The events are page started, progress, title and page finished. It also checks four
 * more things: going back to the blank page brings home back, the saved user agent reaches the
 * view's settings, a download reaches the download service as a start intent, and a page's file
 * chooser gets the picked file or an empty array. Each test starts through ShellSupport, and
 * tearDown closes the windows HomeTestSupport keeps open.
 */
package com.norvalin.extbrowser.gplayone.ui;

import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.launcher;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.page;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.TabController.TabItem;
import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;
import com.norvalin.extbrowser.gplayone.download.DownLoadService;
import com.norvalin.extbrowser.gplayone.download.DownloadRequest;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {

    @After
    public void tearDown() {
        HomeTestSupport.closeWindows();
    }

    /**
     * Reads the resource id the reload button's current drawable was made from, so a test can tell
     * the stop icon of a loading page from the refresh icon of a finished one.
     */
    private static int icon(LocationBar bar) {
        return shadowOf(bar.reloadButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageEventsDriveTheLocationBarAndTheNavigationButtonsWork() throws Exception {
        MainActivity activity = start(launcher()).get();
        LocationBar bar = (LocationBar) activity.findViewById(R.id.locationBar);
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progressBar1);
        activity.loadUrl("http://one.example/");
        TabItem view = activity.getCurrentWebView();
        // The clients the activity installed on the view; calling them directly plays the page
        // events, since Robolectric's web view loads nothing by itself.
        WebViewClient client = shadowOf(view).getWebViewClient();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // The shadow keeps its own history list, so the first page is pushed there to give back
        // and forward something to step through later.
        shadowOf(view).pushEntryToHistory("http://one.example/");
        // Once a page has started, home must be hidden, the bar visible with the URL, and the
        // reload button showing the stop icon.
        client.onPageStarted(view, "http://one.example/", null);
        assertFalse(activity.isHomeShown());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("http://one.example/", bar.urlText.getText().toString());
        assertEquals(R.drawable.gplayone_btn_nav_stop, icon(bar));
        // Progress 40 shows the bar at that value; it is hidden again once the page finishes.
        chrome.onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        // While the stop icon shows, this click stops the load instead of reloading, which is why
        // the reload count checked below is 1 and not 2.
        activity.findViewById(R.id.tab_nav_refresh).performClick();
        assertTrue(activity.isIncognito()); // BaseTabActivity's mark of a stopped load
        // After the title arrives and the page finishes, the bar shows the title instead of the
        // URL and the icon goes back to refresh.
        chrome.onReceivedTitle(view, "One");
        client.onPageFinished(view, "http://one.example/");
        assertEquals("One", bar.urlText.getText().toString());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(R.drawable.gplayone_btn_nav_refresh, icon(bar));
        // the loaded page is reported to the stats server
        ShellSupport.await(() -> ContentServer.statsHits().toString().contains("\"content\":\"One\""));
        String hits = ContentServer.statsHits().toString();
        assertTrue(hits, hits.contains("POST click") && hits.contains("\"action\":\"http://one.example/\""));
        // Now the page is finished, so the same button reloads, and exactly one reload reaches the
        // view.
        activity.findViewById(R.id.tab_nav_refresh).performClick();
        assertEquals(1, shadowOf(view).getReloadInvocations());

        // With a second page loaded in the same view, the back button turns enabled.
        activity.loadUrl("http://two.example/");
        page(activity, "http://two.example/", "Two");
        assertTrue(activity.findViewById(R.id.button_back).isEnabled());
        activity.findViewById(R.id.button_back).performClick();
        assertEquals("http://one.example/", view.getUrl());
        // Back puts the first URL in the view; finishing that page enables forward, which returns
        // to the second.
        client.onPageFinished(view, "http://one.example/");
        assertTrue(activity.findViewById(R.id.button_forward).isEnabled());
        activity.findViewById(R.id.button_forward).performClick();
        assertEquals("http://two.example/", view.getUrl());
        // The home button loads the home URL into the same view and shows the home screen.
        activity.findViewById(R.id.button_home).performClick();
        assertTrue(activity.isHomeShown());
        assertEquals(SpecialUrlManager.HOME_URL, view.getUrl());
    }

    @Test
    public void homeComesBackThroughHistoryAndStopBeforeTheFirstPageReloads() throws Exception {
        MainActivity activity = start(launcher()).get();
        activity.loadUrl("http://one.example/");
        TabItem view = page(activity, "http://one.example/", "One");
        // the device's view went back to the blank page that stands for the home page
        shadowOf(view).getWebViewClient().onPageStarted(view, SpecialUrlManager.BLANK_URL, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, SpecialUrlManager.BLANK_URL);
        // Finishing on the blank page is what brings home back; the view's URL then reads as the
        // home URL, not the blank one.
        assertTrue(activity.isHomeShown());
        assertEquals(SpecialUrlManager.HOME_URL, view.getUrl());

        // a link from another app shows the location bar before its page has started
        MainActivity linked = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/"))).get();
        // No page event has been played here, so the click reloads once rather than stopping a
        // load.
        linked.findViewById(R.id.tab_nav_refresh).performClick();
        assertEquals(1, shadowOf(linked.getCurrentWebView()).getReloadInvocations());
    }

    @Test
    public void webViewUsesTheSavedUserAgentAndSendsDownloadsToTheService() throws Exception {
        MainActivity activity = start(launcher()).get();
        // The agent is saved before the load, and the view's settings are read after it.
        PrefsManager.getInstance(activity).getEditor().putString("set_user_agent_string", "TestAgent/1.0").apply();
        TabItem view = activity.getCurrentWebView();
        activity.loadUrl("example.com/file");
        assertEquals("http://example.com/file", shadowOf(view).getLastLoadedUrl());
        assertEquals("TestAgent/1.0", view.getSettings().getUserAgentString());

        // The arguments are URL, user agent, content disposition, MIME type and length, in the
        // order of Android's DownloadListener.
        shadowOf(view).getDownloadListener().onDownloadStart("http://example.com/a.zip", "TestAgent/1.0",
                "attachment; filename=a.zip", "application/zip", 10);
        // Other services can be started along the way, so the loop pops started services until it
        // reaches the one for DownLoadService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!DownLoadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals("com.norvalin.extbrowser.gplayone.download.start", started.getAction());
        // The request travels as a Serializable extra and keeps the URL and MIME type the listener
        // was given.
        DownloadRequest request = (DownloadRequest) started.getSerializableExtra("key_download_add_task");
        assertEquals("http://example.com/a.zip", request.getUrl());
        assertEquals("application/zip", request.getMimeType());
    }

    @Test
    public void fileChooserOfAPageGetsThePickedFile() throws Exception {
        MainActivity activity = start(launcher()).get();
        TabItem view = activity.getCurrentWebView();
        // A one-slot array lets the anonymous callback hand its value back; both choosers share
        // this callback, so the second answer overwrites the first.
        final Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answer[0] = value;
            }
        };
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The request code the activity starts the file chooser with.
        assertEquals(10002, chooser.requestCode);
        Uri picked = Uri.parse("content://files/photo.jpg");
        // A RESULT_OK carrying the picked URI as its data reaches the page as a one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answer[0]);

        // the camera is opened for the next chooser and its capture cancelled: no file
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        // The camera path set while the second chooser is open is the capture target; cancelling
        // then answers with an empty array, not null.
        activity.setCameraPath(new java.io.File(activity.getCacheDir(), "capture.jpg").getPath());
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[0], answer[0]);
    }
}
