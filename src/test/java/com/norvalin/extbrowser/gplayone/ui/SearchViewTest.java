/*
 * Checks the search panel that opens over the home page of the main activity, running under
 * Robolectric against the stub content and ad servers. A helper visits pages, returns home and
 * opens the panel, and each test then acts on it. The tests cover the recent and matched history
 * lists, submitting by button or by the keyboard's Go key, switching engines, clearing history and
 * the submit label that tells an address from a keyword. They also cover the hot-word pager with
 * its paging and flags, the most-visited gallery and the ad banner. After any action that hides
 * the panel, setSearchVisible shows it again before the next step.
 */
package com.norvalin.extbrowser.gplayone.ui;

import static com.norvalin.extbrowser.gplayone.HomeTestSupport.await;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.finishLoad;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.lastLoadedUrl;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.startApp;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Gallery;
import android.widget.TextView;

import com.dorlelor.adsdk.SearchResultActivity;
import com.dorlelor.adsdk.model.SearchAd;
import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AdServer;
import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SearchViewTest {

    @After
    public void tearDown() {
        HomeTestSupport.closeWindows();
    }

    /**
     * Loads each URL in order and finishes it with the title "Page " plus the text after the last
     * slash, so a URL ending in /Cat is titled "Page Cat". This lets the assertions below tell the
     * pages apart by title. The helper then goes home and clicks the icon container of the current
     * home fragment, which shows the panel.
     */
    private static SearchView openPanel(MainActivity activity, String... visits) throws Exception {
        for (String url : visits) {
            activity.loadUrl(url);
            finishLoad(activity, "Page " + url.substring(url.lastIndexOf('/') + 1));
        }
        activity.goHome();
        activity.mainPagerAdapter.findCurrentFragment().getView().findViewById(R.id.icon_button_container).performClick();
        return activity.getSearchView();
    }

    @Test
    public void typingListsHistoryAndSubmittingSearchesOrOpens() throws Exception {
        MainActivity activity = startApp();
        SearchView panel = openPanel(activity, "https://www.wikipedia.org/wiki/Cat", "https://news.example/dog");
        assertTrue(panel.isShown());
        // History rows arrive asynchronously; the two rows come newest first, and texts lists each
        // row's title before its URL.
        await(() -> panel.recentHistoryList.getChildCount() == 2);
        assertEquals(Arrays.asList("Page dog", "https://news.example/dog", "Page Cat", "https://www.wikipedia.org/wiki/Cat"),
                texts(panel.recentHistoryList));
        // Clicking the newest row loads its URL and hides the panel, which is why the next line
        // shows it again.
        panel.recentHistoryList.getChildAt(0).findViewById(R.id.rv_history_recommend).performClick();
        assertEquals("https://news.example/dog", lastLoadedUrl(activity));
        assertEquals(View.GONE, panel.getVisibility());
        activity.setSearchVisible(true, "", true);

        panel.searchInput.setText("wiki");
        await(() -> panel.matchedHistoryList.getChildCount() == 1);
        assertEquals(Arrays.asList("Page Cat", "https://www.wikipedia.org/wiki/Cat"), texts(panel.matchedHistoryList));
        // The default engine turns the keyword into a search URL. The same click is reported to
        // the stub content server as a POST whose JSON body carries the typed text, so the
        // server's stats hits are polled until that entry appears.
        panel.submitButton.performClick();
        assertEquals("https://www.google.com/search?q=wiki", lastLoadedUrl(activity));
        await(() -> ContentServer.statsHits().stream().anyMatch(h -> h.startsWith("POST click") && h.contains("\"content\":\"wiki\"")));

        // The engine chosen in the panel serves the next search, from the keyboard's Go key.
        activity.setSearchVisible(true, "", true);
        panel.menuButton.performClick();
        // The portrait option of the engine dialog switches the engine that the next search uses.
        ShadowDialog.getLatestDialog().findViewById(R.id.portrait).performClick();
        await(() -> true);
        panel.searchInput.setText("cats");
        panel.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://search.yahoo.com/search?p=cats", lastLoadedUrl(activity));

        activity.setSearchVisible(true, "", true);
        panel.searchInput.setText("example.org/page");
        assertEquals("Go", panel.submitButton.getText().toString());
        panel.submitButton.performClick();
        assertEquals("http://example.org/page", lastLoadedUrl(activity));

        activity.setSearchVisible(true, "", true);
        // Clearing needs a yes in a confirmation dialog; afterwards the recent list's adapter
        // holds no rows.
        panel.findViewById(R.id.clear_all_panel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_history_yes).performClick();
        assertEquals(0, panel.recentHistoryList.getAdapter().getCount());
    }

    @Test
    public void panelShowsHotWordsMostVisitedSitesAndItsAd() throws Exception {
        MainActivity activity = startApp();
        // Two of the three visits share a host, so the most-visited list groups them by site. That
        // gives two entries, with the repeated host first and named by its scheme and host alone.
        SearchView panel = openPanel(activity, "https://www.wikipedia.org/wiki/Cat", "https://www.wikipedia.org/wiki/Dog", "https://news.example/a");
        View words = panel.findViewById(R.id.hotWordsPager);
        // The pager shows six words per page. The first word shown must also appear in the ad
        // server's impression tracking hit, with its spaces written as '+'.
        await(() -> words.isShown() && texts(words).size() == 6);
        String word = texts(words).get(0);
        await(() -> AdServer.hits().contains("/v3/api/track?event=impression&kw=" + word.replace(' ', '+')));
        View banner = panel.findViewById(R.id.ad_container);
        // The banner is filled asynchronously from the ad server, so the test polls its texts.
        await(() -> texts(banner).contains("Ad 1 of YOUR_PINGSTART_AD_SLOT_ID"));

        // Most visited first (www.wikipedia.org twice), with the icons the server names.
        Gallery sites = (Gallery) panel.findViewById(R.id.mostVisitedFlow);
        await(() -> sites.isShown() && panel.mostVisitedData.size() == 2);
        assertEquals("https://www.wikipedia.org", panel.mostVisitedData.get(0).Name);
        // A tile handed back for the other site is bound to that site.
        View tile = sites.getAdapter().getView(1, sites.getAdapter().getView(0, null, sites), sites);
        assertEquals("Page a", ((TextView) tile.findViewById(R.id.most_visited_item_title)).getText().toString());
        // Clicking the first tile loads that site's root URL, so the wait checks the URL ending in
        // a slash.
        sites.performItemClick(sites.getChildAt(0), 0, 0);
        await(() -> "https://www.wikipedia.org/".equals(lastLoadedUrl(activity)));

        // A hot word opens the ad's search page.
        activity.setSearchVisible(true, "", true);
        ((android.view.ViewGroup) words).findViewById(R.id.hot_word_1).performClick();
        // A hot word starts the ad SDK's search-result activity on the main activity instead of
        // loading a page in the browser.
        assertEquals(SearchResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Six words make a page; the first of each page is newest, the next two hot. */
    @Test
    public void hotWordsArePagedBySixWithTheirFlags() throws Exception {
        MainActivity activity = startApp();
        // The panel is opened straight away with no visits, so at first only the six words from
        // the ad server fill the pager.
        activity.setSearchVisible(true, "", true);
        SearchView panel = activity.getSearchView();
        View pages = panel.findViewById(R.id.hotWordsPager);
        // The ad server's words come first.
        await(() -> texts(pages).size() == 6);
        List<SearchAd> ads = new ArrayList<>();
        // Twenty titled ads replace the server's words, and the indicator is then expected to show
        // 3 pages.
        for (int i = 0; i < 20; i++) {
            ads.add(new SearchAd(new JSONObject().put("title", "word " + i)));
        }
        panel.setListWithHotWords(ads);
        // The pager's adapter reports Integer.MAX_VALUE pages, while the page count the user sees
        // is held by the CircleFlowIndicator.
        assertEquals(Integer.MAX_VALUE, ((android.support.v4.view.ViewPager) pages).getAdapter().getCount());
        assertEquals(3, ((com.norvalin.extbrowser.gplayone.widget.CircleFlowIndicator) panel.findViewById(R.id.pagerIndicator)).getCount());
        await(() -> texts(pages).contains("word 0"));
        View first = ((android.view.ViewGroup) pages).getChildAt(0);
        android.widget.TextView newest = (android.widget.TextView) first.findViewById(R.id.hot_word_1);
        android.widget.TextView hot = (android.widget.TextView) first.findViewById(R.id.hot_word_2);
        android.widget.TextView plain = (android.widget.TextView) first.findViewById(R.id.hot_word_4);
        assertEquals("word 0", newest.getText().toString());
        // Index 2 of getCompoundDrawables is the end (right) drawable. It is set on word 0, which
        // carries the newest flag, and on the second word, which carries the hot flag, but not on
        // the fourth.
        assertTrue(newest.getCompoundDrawables()[2] != null && hot.getCompoundDrawables()[2] != null);
        assertEquals(null, plain.getCompoundDrawables()[2]);
    }

    /** The submit key follows the input: empty cancels, an address goes, anything else searches. */
    @Test
    public void theSubmitKeyTellsAKeywordFromAnAddress() throws Exception {
        SearchView panel = startApp().getSearchView();
        // Each pair is an input and its expected label. Input made only of blanks counts as empty,
        // and text containing a space stays a search even when it ends like a domain.
        String[][] cases = {{"", "Cancel"}, {"   ", "Cancel"}, {"news.example", "Go"}, {"https://a.example/x?y=1", "Go"},
                {"kittens", "Search"}, {"two words.com", "Search"}};
        for (String[] c : cases) {
            panel.searchInput.setText(c[0]);
            // The input itself is the assertion message, so a failing case names itself in the
            // report.
            assertEquals(c[0], c[1], panel.submitButton.getText().toString());
        }
    }
}
