/*
 * Drives the light-app grid page of the main pager in a started app. It finds the grid fragment by
 * moving the pager to page 1, then checks the eight apps and the native ad the stub server sends,
 * and opens one app. It then reorders and removes apps by dragging, and restarts the app to check
 * the stored order. The drag helper fakes a long press followed by synthetic touch events sent
 * straight to the grid. Counting the ContentServer requests that start with "home/lightapp" ties
 * the check after the restart to a fresh load from the server.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import static com.norvalin.extbrowser.gplayone.HomeTestSupport.await;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.idleFor;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.lastLoadedUrl;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.startApp;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AppGridFragmentTest {

    @After
    public void tearDown() {
        HomeTestSupport.closeWindows();
    }

    /**
     * Moves the main pager to page 1 without animation so the grid page gets a fragment, then
     * searches the fragment manager for it; if none is found the AssertionError fails the test.
     */
    private static AppGridFragment appGrid(MainActivity activity) throws Exception {
        activity.mainPager.setCurrentItem(1, false);
        // The condition already holds, so await ends after its first pass; it is used only for
        // that pass before the fragment list is read.
        await(() -> true);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppGridFragment) {
                return (AppGridFragment) f;
            }
        }
        throw new AssertionError("no app grid");
    }

    /** Long press on item from, then move and let go at (x, y) of the grid. */
    private static void drag(ViewGroup grid, int from, float x, float y) {
        // The long click starts the drag, so no ACTION_DOWN is dispatched. Two moves and an up
        // follow, all at (x, y), with one timestamp as both down and event time.
        grid.getChildAt(from).performLongClick();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    /**
     * Counts requests whose path starts with "home/lightapp", so the test can tell when a new
     * light-app load has reached the server.
     */
    private static long lightAppRequests() {
        return ContentServer.requests().stream().filter(r -> r.startsWith("home/lightapp")).count();
    }

    @Test
    public void lightAppsOpenSwapAndDeleteAndTheOrderStays() throws Exception {
        MainActivity activity = startApp();
        AppGridFragment fragment = appGrid(activity);
        ViewGroup grid = (ViewGroup) fragment.rootView.findViewById(R.id.gridrefresh_grid_gridview);
        // Waits for Sports, the last of the eight apps, so the whole list is present before the
        // order is compared.
        await(() -> texts(grid).contains("Sports"));
        assertEquals(Arrays.asList("Maps", "Translate", "Mail", "Games", "Music", "Shopping", "Travel", "Sports"), texts(grid));
        // The native ad shows above the grid.
        View ad = fragment.rootView.findViewById(R.id.ad_content_relativelayout);
        await(ad::isShown);
        assertTrue(texts(ad).toString(), texts(ad).contains("Ad 1 of YOUR_SLOT_ID"));

        // Child 2 is Mail, so the loaded URL must be the mail site.
        grid.getChildAt(2).performClick();
        await(() -> "https://mail.example/".equals(lastLoadedUrl(activity)));

        View shopping = grid.getChildAt(5);
        // Dropping item 0 (Maps) on the centre of Shopping at index 5 swaps the two: Shopping,
        // Translate, Mail, Games, Music, Maps, Travel, Sports.
        drag(grid, 0, shopping.getLeft() + shopping.getWidth() / 2f, shopping.getTop() + shopping.getHeight() / 2f);
        View zone = grid.getChildAt(grid.getChildCount() - 1);
        // Dropping item 1 (Translate) on the grid's last child, near the left edge, removes it.
        // This leaves the seven names in the order below.
        drag(grid, 1, 10, zone.getTop() + zone.getHeight() / 2f);
        List<String> order = Arrays.asList("Shopping", "Mail", "Games", "Music", "Maps", "Travel", "Sports");
        assertEquals(order, texts(grid));

        // After a restart the stored order comes first, and the server has nothing new.
        long asked = lightAppRequests();
        MainActivity again = startApp();
        await(() -> lightAppRequests() > asked);
        // Gives the restarted app time to apply the server's answer, so the order checked is the
        // one left after that load.
        idleFor(200);
        ViewGroup grid2 = (ViewGroup) appGrid(again).rootView.findViewById(R.id.gridrefresh_grid_gridview);
        assertEquals(order, texts(grid2));
    }
}
