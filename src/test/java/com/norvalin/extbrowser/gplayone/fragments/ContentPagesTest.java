/*
 * Opens the news and video pages from the home page's section headers and checks their lists
 * against the stub content server. The news list holds 15 items but shows 12 at first, with one ad
 * row, and a tap on the footer shows the rest. The video page has one tab per classification, and
 * each tab lists five videos. Each list's second-row tap must load a URL built from the tab's
 * name.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import static com.norvalin.extbrowser.gplayone.HomeTestSupport.await;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.finishLoad;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.lastLoadedUrl;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.startApp;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.NewsListAdapter;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    @After
    public void tearDown() {
        HomeTestSupport.closeWindows();
    }

    @Test
    public void newsPagePagesItsListWithOneAdRowAndOpensTheNews() throws Exception {
        MainActivity activity = startApp();
        View home = activity.mainPagerAdapter.findCurrentFragment().rootView;
        // Waits until the home news rows show text, so the news data has arrived before the header
        // opens the news page.
        await(() -> !texts(home.findViewById(R.id.first_news)).isEmpty());
        home.findViewById(R.id.news_header).performClick();
        finishLoad(activity, null);

        ListView list = (ListView) activity.findViewById(R.id.list_news);
        // The list has a footer, so getAdapter returns a HeaderViewListAdapter; the app's adapter
        // is unwrapped to read its own counts.
        NewsListAdapter news = (NewsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // 15 news items are held but only the first page of 12 is shown.
        assertEquals(15, news.getNewsCount());
        assertEquals(12, news.getCount());
        // The ad comes into row 3 only.
        await(() -> list.getChildCount() > 3 && texts(list.getChildAt(3)).contains("Ad 1 of YOUR_NEWS_SLOT_ID"));
        View adSlot = list.getChildAt(3).findViewById(R.id.adSlot);
        // Reuses row 3's view for position 7, a news position, as a recycled view. The ad slot it
        // carried must then be hidden, which shows that a recycled ad row does not keep showing
        // the ad.
        news.getView(7, list.getChildAt(3), list);
        assertEquals(View.GONE, adSlot.getVisibility());

        // A tap on the footer shows the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // The footer is the wrapped adapter's last position; tapping it grows the shown count from
        // 12 to all 15.
        assertEquals(15, news.getCount());

        // Row 2 comes before the ad row, so it is the third news item and opens story/3.
        list.performItemClick(list.getChildAt(2), 2, 2);
        await(() -> "https://news.example/story/3".equals(lastLoadedUrl(activity)));
    }

    @Test
    public void videoPageHasATabPerClassificationEachOpeningItsVideos() throws Exception {
        MainActivity activity = startApp();
        View home = activity.mainPagerAdapter.findCurrentFragment().rootView;
        home.findViewById(R.id.video_header).performClick();
        finishLoad(activity, null);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_video);
        // The adapter is only set once the classifications have arrived.
        await(() -> pages.getAdapter() != null);
        assertEquals(3, pages.getAdapter().getCount());
        String[] kinds = {"Music", "Sports", "Funny"};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], pages.getAdapter().getPageTitle(i));
            pages.setCurrentItem(i, false);
            await(() -> true);
            VideoListFragment page = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Several video fragments can be alive at once, so the one whose position matches
                // the current tab is picked.
                if (f instanceof VideoListFragment && ((VideoListFragment) f).position == i) {
                    page = (VideoListFragment) f;
                }
            }
            ListView videos = (ListView) page.rootView.findViewById(R.id.container_listview);
            assertEquals(5, videos.getAdapter().getCount());
            videos.performItemClick(videos.getChildAt(1), 1, 1);
            String expected = "https://video.example/watch/" + kinds[i].toLowerCase() + "-2";
            await(() -> expected.equals(lastLoadedUrl(activity)));
            assertTrue(texts(videos.getChildAt(1)).get(0).length() > 0);
        }
    }
}
