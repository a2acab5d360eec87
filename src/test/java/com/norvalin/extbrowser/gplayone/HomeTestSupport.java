package com.norvalin.extbrowser.gplayone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * For the home and search tests: the app started as its launcher does against the stand-in
 * servers, waits for the main looper, the shown texts, and the page's part of a web view load.
 */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    public static MainActivity startApp() throws Exception {
        stubserver.StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * Takes down the windows of the test's activities. Answers from the stand-in servers that come
     * after a test would otherwise lay out its screens while Robolectric sets up the next test.
     */
    public static void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View root : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(root, true);
        }
    }

    /** Runs the main looper until the condition holds (answers come from the stand-in servers). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Each step lets 20 ms pass on the main looper too, so that layout frames run.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idleFor(20);
            Thread.sleep(20);
        }
        idleFor(20);
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The texts of the shown text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static String lastLoadedUrl(MainActivity activity) {
        return shadowOf(activity.getCurrentWebView()).getLastLoadedUrl();
    }

    /** Plays the page's part of loading the last loaded url (a Robolectric web view loads nothing). */
    public static void finishLoad(MainActivity activity, String title) {
        WebView view = activity.getCurrentWebView();
        String url = lastLoadedUrl(activity);
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        if (title != null) {
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
        }
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
