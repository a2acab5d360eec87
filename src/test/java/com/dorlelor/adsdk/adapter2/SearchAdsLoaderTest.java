/*
 * Tests for SearchAdsLoader run against StubServer, with a listener that keeps the loaded list,
 * the last failure message and a count of onAdLoaded calls. request builds a loader, sets the
 * listener and asks for ads. tap binds a click listener to a fresh view, clicks it and returns the
 * intent for the SearchResultActivity that was started. shownUrl builds that activity from the
 * intent and reads the url its web view last loaded. The tests cover the hot word list with its
 * saved search url, a failing request, and what a tap opens and tracks.
 */
package com.dorlelor.adsdk.adapter2;

import static com.dorlelor.adsdk.AdTestSupport.await;
import static com.dorlelor.adsdk.AdTestSupport.hits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorlelor.adsdk.SearchResultActivity;
import com.dorlelor.adsdk.listener.AdLoadListener;
import com.dorlelor.adsdk.model.SearchAd;
import com.dorlelor.adsdk.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchAdsLoaderTest {

    private Activity activity;
    private List<SearchAd> ads;
    /**
     * Holds only the latest failure message; ads is likewise replaced by each onAdsLoaded.
     */
    private String failure;
    /**
     * Counts onAdLoaded calls, which the tap test expects once per tap: 2 after two taps.
     */
    private int opened;

    private final AdLoadListener listener = new AdLoadListener() {
        public void onAdLoaded() { opened++; }
        public void onAdsLoaded(List<SearchAd> loaded) { ads = loaded; }
        public void onAdFailed(String error) { failure = error; }
    };

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * The listener is set before requestAds so that no answer can arrive before it is in place.
     */
    private SearchAdsLoader request(String publisher, String slot) {
        SearchAdsLoader loader = new SearchAdsLoader(activity, publisher, slot);
        loader.setListener(listener);
        loader.requestAds();
        return loader;
    }

    @Test
    public void hotWordsLoadAndSaveTheSearchUrl_statusFalseFails() throws Exception {
        request("pub", "hot");
        await(() -> ads != null);
        assertEquals(6, ads.size());
        assertEquals("hot word 1", ads.get(0).getTitle());
        // The loader saves the search url under "hotword_search_url"; the keyword tap in the other
        // test expects a page built on this same "/v3/api/web?q=" prefix.
        assertTrue(PreferenceUtils.readString(activity, "hotword_search_url", "").endsWith("/v3/api/web?q="));

        // Empty publisher and slot ids give an answer that the loader reports through onAdFailed,
        // with the exact message checked below.
        request("", "");
        await(() -> failure != null);
        assertEquals("SearchAds Ad has been closed", failure);
    }

    private Intent tap(SearchAdsLoader loader, SearchAd ad) throws Exception {
        View view = new View(activity);
        loader.bindClickListener(activity, view, ad);
        view.performClick();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        // Every tap must open SearchResultActivity, whether the ad carries its own page or only a
        // keyword.
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String shownUrl(Intent intent) {
        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        shadowOf(page.getMainLooper()).idle();
        // The page's web view is taken as the first child of the content frame, so the cast fails
        // if the layout puts something else there.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void hotWordTapTracksAndOpensItsPageOrTheSearchForItsKeyword() throws Exception {
        SearchAdsLoader loader = request("pub", "tap");
        await(() -> ads != null);
        // The first ad opens its own page, a url ending in ad=tap+word+1.
        Intent page = tap(loader, ads.get(0));
        assertTrue(shownUrl(page).endsWith("/v3/api/web?ad=tap+word+1"));
        // The second ad opens the search for its keyword instead: the keyword travels as an intent
        // extra, and the page loads the saved prefix plus the keyword with the space encoded as
        // %20.
        Intent search = tap(loader, ads.get(1));
        assertEquals("tap word 2", search.getStringExtra("keyword"));
        assertTrue(shownUrl(search).endsWith("/v3/api/web?q=tap%20word%202"));
        assertEquals(2, opened);
        // Click tracking comes as separate requests, so the test waits for exactly one hit per
        // keyword; spaces appear as + in these tracking urls.
        await(() -> hits("event=click&kw=tap+word+1") == 1 && hits("event=click&kw=tap+word+2") == 1);
    }
}
