/*
 * Exercises AdManager end to end under Robolectric against a stub server started before each test:
 * banner loading and its error for an empty response, tap tracking and store redirects, rotation
 * through a slot's ads, skipping installed apps, showing and closing an interstitial, and the
 * error when the activity has been collected. Each test loads through load and reload, which clear
 * the loaded view and block until a listener sets it again, so the listener fields carry results
 * from the SDK's callbacks to the assertions. The slot name appears in the stub's ad titles and
 * package names, which the assertions check.
 */
package com.dorlelor.adsdk;

import static com.dorlelor.adsdk.AdTestSupport.await;
import static com.dorlelor.adsdk.AdTestSupport.hits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlelor.adsdk.listener.AdEventListener;
import com.dorlelor.adsdk.listener.BannerAdListener;
import com.dorlelor.adsdk.listener.InterstitialAdListener;
import com.dorlelor.adsdk.view.CloseView;
import com.dorlelor.adsdk.view.OpenView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.ref.WeakReference;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Activity activity;
    private AdManager facade;
    /**
     * Set by either listener's onAdLoaded; reload clears it and waits for it, so a non-null value
     * marks a finished load. The interstitial listener stores the activity's decor view here only
     * to mark the load as done.
     */
    private View loaded;
    private String error;
    /**
     * Counts onAdClicked over the whole test, so later assertions check running totals.
     */
    private int clicks;
    private boolean closed;

    private final BannerAdListener banner = new BannerAdListener() {
        public void onAdLoaded(View view) { loaded = view; }
        public void onAdError(String message) { error = message; }
        public void onAdClicked() { clicks++; }
    };
    private final InterstitialAdListener interstitial = new InterstitialAdListener() {
        public void onAdLoaded() { loaded = activity.getWindow().getDecorView(); }
        public void onAdClosed() { closed = true; }
        public void onAdError(String message) { error = message; }
        public void onAdClicked() { clicks++; }
    };

    /**
     * Before each test, starts the stub server and a fresh activity that has been driven through
     * creation to resume.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.setupActivity(Activity.class);
    }

    private void load(String slot, AdEventListener listener) throws Exception {
        facade = new AdManager(activity, "pub", slot);
        facade.setAdListener(listener);
        reload();
    }

    private void reload() throws Exception {
        loaded = null;
        facade.loadAd();
        // Blocks until a listener reports a loaded ad, since the load callbacks arrive
        // asynchronously.
        await(() -> loaded != null);
    }

    /**
     * Clicks the view and waits until an activity start is queued. It then takes that intent off
     * the application's queue, so the next tap sees only its own intent.
     */
    private Intent tap(View view) throws Exception {
        view.performClick();
        await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannerLoadsThroughTheFacade_anEmptyListIsAnError() throws Exception {
        load("banner", banner);
        // In the banner, the view with id 2 holds the title and the view with id 5 holds the
        // action button.
        assertEquals("Ad 1 of banner", ((TextView) loaded.findViewById(2)).getText().toString());
        assertEquals("Install", ((TextView) loaded.findViewById(5)).getText().toString());
        // The impression is reported asynchronously, hence the wait, and exactly once for the ad
        // shown.
        await(() -> hits("event=impression&pkg=com.example.ad.banner.app0") == 1);

        // An empty publisher and slot give an empty ad list, which reaches onAdError instead of
        // onAdLoaded.
        facade = new AdManager(activity, "", "");
        facade.setAdListener(banner);
        facade.loadAd();
        await(() -> error != null);
        assertEquals("Load ad error, the ad is empty", error);
    }

    @Test
    public void bannerTapTracksFollowsTheRedirectOpensTheStoreAndReportsOneClick() throws Exception {
        load("tap", banner);
        Intent store = tap(loaded.findViewById(5));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ad.tap.app0", store.getDataString());
        // The single request to the click URL is the redirect being followed. The separate
        // event=click hit is the tracking report, which can arrive later, so it is awaited.
        assertEquals(1, hits("/v3/api/click?pkg=com.example.ad.tap.app0"));
        await(() -> hits("event=click&pkg=com.example.ad.tap.app0") == 1);
        assertEquals(1, clicks);
    }

    @Test
    public void loadsRotateThroughTheAds_eachRoutesItsTap() throws Exception {
        load("route", banner);
        // The second load shows the slot's second ad, app1.
        reload();
        // redirect 0: the store page at once, the click url followed in the background
        Intent store = tap(loaded.findViewById(5));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ad.route.app1", store.getDataString());
        await(() -> hits("/v3/api/click?pkg=com.example.ad.route.app1") == 1);
        assertEquals(1, clicks);
        // A third load shows app2, whose tap behaves differently.
        reload();
        // jump 0: the click url in a browser
        Intent browser = tap(loaded.findViewById(5));
        assertTrue(browser.getDataString().endsWith("/v3/api/click?pkg=com.example.ad.route.app2"));
        // The selector limits resolution to apps that handle plain http, so a browser opens the
        // link.
        assertEquals("http:", browser.getSelector().getDataString());
        assertEquals(2, clicks);
        reload();
        // A fourth load is back at ad 1, so the rotation wraps around.
        assertEquals("Ad 1 of route", ((TextView) loaded.findViewById(2)).getText().toString());
    }

    @Test
    public void installedAppsAreNotAdvertised() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.ad.installed.app0";
        // Robolectric's package manager now reports app0 as installed, so the SDK skips the first
        // ad and the banner shows ad 2.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        load("installed", banner);
        assertEquals("Ad 2 of installed", ((TextView) loaded.findViewById(2)).getText().toString());
    }

    /**
     * The interstitial is added directly to the window manager, not to the activity's view tree,
     * so the last view the shadow window manager holds is taken; null if there is none.
     */
    private ViewGroup shownInterstitial() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.isEmpty() ? null : (ViewGroup) views.get(views.size() - 1);
    }

    /**
     * Returns the first direct child of the given class, or null; nested views are not searched.
     */
    private View child(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void interstitialShowsOverTheWindow_itsCloseButtonRemovesIt() throws Exception {
        load("inter", interstitial);
        assertTrue(facade.isAdReady());
        facade.showInterstitial();
        ViewGroup layout = shownInterstitial();
        // In the interstitial layout, the title is the view with id 3.
        assertEquals("Ad 1 of inter", ((TextView) layout.findViewById(3)).getText().toString());

        child(layout, CloseView.class).performClick();
        assertTrue(closed);
        // Having no parent shows that the layout was removed from the window.
        assertNull(layout.getParent());
    }

    @Test
    public void interstitialTapClearsItsWaitLayer() throws Exception {
        load("wait", interstitial);
        facade.showInterstitial();
        // The first ad is shown and closed only to move the rotation on to the second.
        child(shownInterstitial(), CloseView.class).performClick();
        reload();
        facade.showInterstitial();
        ViewGroup layout = shownInterstitial();
        // the second ad opens the store page at once and follows its click url in the background
        assertTrue(tap(child(layout, OpenView.class)).getDataString().endsWith("id=com.example.ad.wait.app1"));
        // The last child is the wait layer used during a tap; once the store has opened, it is
        // GONE.
        assertEquals(View.GONE, layout.getChildAt(layout.getChildCount() - 1).getVisibility());
        assertEquals(1, clicks);
    }

    @Test
    public void interstitialOfACollectedActivityIsAnError() throws Exception {
        // Built outside setUp so it can be destroyed and collected while the AdManager still
        // refers to it.
        ActivityController<Activity> gone = Robolectric.buildActivity(Activity.class).setup();
        facade = new AdManager(gone.get(), "pub", "gone");
        facade.setAdListener(interstitial);
        reload();
        // Only a weak reference is kept and gone is cleared, so nothing in the test keeps the
        // activity alive.
        WeakReference<Activity> probe = new WeakReference<>(gone.destroy().get());
        gone = null;
        // Garbage collection is requested repeatedly until the reference clears, because one
        // request need not collect it.
        await(() -> {
            System.gc();
            return probe.get() == null;
        });
        facade.showInterstitial();
        // Showing after collection reports through onAdError instead of throwing.
        assertEquals("context not activity or has been recycled", error);
    }
}
