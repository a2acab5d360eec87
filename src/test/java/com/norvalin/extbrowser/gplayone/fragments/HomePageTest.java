/*
 * Checks the home page fragment against the stub content server. It covers the site grid and its
 * lucky-pan slot, the auto-advancing news carousel, the three news and three video rows, short
 * list answers, and a pager refresh. It also checks that requests carrying a saved etag do not
 * replace stored content. Local state is seeded or read through SiteEntranceNewData and the
 * PrefsManager preferences between app starts.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import static com.norvalin.extbrowser.gplayone.HomeTestSupport.await;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.idleFor;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.lastLoadedUrl;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.startApp;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @After
    public void tearDown() {
        HomeTestSupport.closeWindows();
    }

    @Test
    public void siteGridShowsTheServersSitesAndOpensThem() throws Exception {
        MainActivity activity = startApp();
        GridView grid = (GridView) activity.mainPagerAdapter.findCurrentFragment().rootView.findViewById(R.id.main_gridview);
        await(() -> texts(grid).contains("Wikipedia"));
        // The server's eight sites are also written to the local site data.
        assertEquals(8, SiteEntranceNewData.queryAll().size());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        await(() -> "https://www.wikipedia.org/".equals(lastLoadedUrl(activity)));

        // Slot 7 spins the lucky pan until the ad card comes.
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        // The pan is started right after the tap. Once the ad card is shown it must have stopped
        // running.
        assertTrue(activity.getLuckyPanView().isStarted());
        View card = activity.findViewById(R.id.card_view);
        await(card::isShown);
        assertTrue(texts(card).toString(), texts(card).get(1).startsWith("Ad "));
        assertFalse(activity.getLuckyPanView().isRunning());
    }

    @Test
    public void carouselShowsTheNewsAdvancesAndOpensTheItem() throws Exception {
        MainActivity activity = startApp();
        MainLeftFragment home = activity.mainPagerAdapter.findCurrentFragment();
        ViewPager pager = (ViewPager) home.rootView.findViewById(R.id.carouse_pager);
        // Five dots, one per carousel item, mean the carousel data has been bound.
        await(() -> pager.getAdapter() != null && home.carouselDots.getChildCount() == 5);
        int first = pager.getCurrentItem();
        // After 4100 ms of idled main-looper time the carousel must have moved exactly one page,
        // with dot 1 marking it.
        idleFor(4100);
        assertEquals(first + 1, pager.getCurrentItem());
        assertTrue(home.carouselDots.getChildAt(1).isEnabled());

        // The smooth scroll ends on the next frame; no frame is drawn here.
        idleFor(1000);
        // computeScroll finishes the pending smooth scroll, so scrollX is at its end. The child
        // whose left edge equals scrollX is the page now shown.
        pager.computeScroll();
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        // The page after the first carries the second carousel item, whose link is carousel/2.
        assertEquals("New library opens downtown", ((TextView) page.findViewById(R.id.carousel_title)).getText().toString());
        page.performClick();
        await(() -> "https://news.example/carousel/2".equals(lastLoadedUrl(activity)));
    }

    @Test
    public void newsAndVideoRowsOpenTheirOwnLinks() throws Exception {
        MainActivity activity = startApp();
        View home = activity.mainPagerAdapter.findCurrentFragment().rootView;
        await(() -> texts(home.findViewById(R.id.third_video)).contains("Behind the album"));
        // The rows and links are paired by index: three news stories, then three music videos.
        int[] rows = {R.id.first_news, R.id.second_news, R.id.third_news, R.id.first_video, R.id.second_video, R.id.third_video};
        String[] links = {"https://news.example/story/1", "https://news.example/story/2", "https://news.example/story/3",
                "https://video.example/watch/music-1", "https://video.example/watch/music-2", "https://video.example/watch/music-3"};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // Lets the tap's work run before the last loaded URL is read.
            await(() -> true);
            assertEquals(links[i], lastLoadedUrl(activity));
        }
        assertEquals("Markets rise on tech earnings", texts(home.findViewById(R.id.first_news)).get(0));
    }

    /** News and video lists shorter than the three rows, cached or answered, leave the rows as they are. */
    @Test
    public void shortNewsAndVideoListsLeaveTheRows() throws Exception {
        // Each list has two empty items, fewer than the three home rows.
        String news = "{\"result\":[{\"NewsItems\":[{}]},{\"NewsItems\":[{}]}]}";
        String videos = "{\"Youtube\":[{\"Id\":{},\"Thumbnails\":{}},{\"Id\":{},\"Thumbnails\":{}}]}";
        // Stored before the app starts, so the short lists are what the app finds cached.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).getEditor()
                .putString("news_data", news).putString("video_data", videos).apply();
        MainLeftFragment home = startApp().mainPagerAdapter.findCurrentFragment();
        // Waits until the server's full answers have filled the rows despite the short cached
        // lists.
        await(() -> !texts(home.firstNewsLayout).isEmpty() && texts(home.thirdVideoLayout).contains("Behind the album"));
        // Feeds the short lists straight to the response listeners; the rows must still show the
        // server's text afterwards.
        new NewsResponseListener(home).onSuccess(news);
        new VideoResponseListener(home).onSuccess(videos);
        assertEquals("Markets rise on tech earnings", texts(home.firstNewsLayout).get(0));
        assertTrue(texts(home.thirdVideoLayout).contains("Behind the album"));
    }

    /** A refresh of the home pager takes its pages down and puts them up again. */
    @Test
    public void homePagesComeBackAfterThePagerIsRefreshed() throws Exception {
        MainActivity activity = startApp();
        activity.mainPagerAdapter.notifyDataSetChanged();
        await(() -> activity.mainPagerAdapter.findCurrentFragment().rootView.isShown());
    }

    /** What the server holds under a saved etag is not sent again: the stored sites stay. */
    @Test
    public void anUnchangedEtagKeepsTheStoredContent() throws Exception {
        startApp();
        SharedPreferences prefs = PrefsManager.getInstance(com.norvalin.extbrowser.gplayone.app.MyApplication.instance).getPreferences();
        // Both etags are saved once the first loads finish.
        await(() -> prefs.getString("home_page_etag", null) != null && prefs.getString("mobvista_pic_etag", null) != null);
        String etag = prefs.getString("home_page_etag", null);
        // Replaces the stored sites with one entry named "Stored", so any resent site list would
        // be visible in the grid.
        SiteEntranceNewData.deleteAllData();
        SiteEntranceNewData stored = new SiteEntranceNewData();
        stored.Name = "Stored";
        stored.createNavData();

        // Only requests after this count are checked, so requests from the first start are
        // skipped.
        int earlier = ContentServer.requests().size();
        MainActivity again = startApp();
        String iconEtag = prefs.getString("mobvista_pic_etag", null);
        // The restarted app must send exactly one home/firstpage request with the saved etag, and
        // at least one home/pluspic request with the saved icon etag.
        await(() -> ContentServer.requests().stream().skip(earlier).filter(r -> r.startsWith("home/firstpage") && r.contains("etag=" + etag)).count() == 1
                && ContentServer.requests().stream().skip(earlier).anyMatch(r -> r.startsWith("home/pluspic") && r.contains("etag=" + iconEtag)));
        // Gives any answer time to be applied before the grid is read.
        idleFor(200);
        GridView grid = (GridView) again.mainPagerAdapter.findCurrentFragment().rootView.findViewById(R.id.main_gridview);
        // Only the stored entry shows, so the grid was not refilled from the server.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Stored", texts(grid).get(0));
    }
}
