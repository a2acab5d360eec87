/*
 * Drives the standalone search screen under Robolectric. The main activity first loads one page so
 * history holds an entry, then starts the search screen for a result with preset text, and the
 * test builds that screen from the captured intent. It then checks four steps in order: history
 * suggestions for typed and empty input, the engine picker, clearing history, and submitting a
 * query. The query is loaded by the main activity, and the screen finishes with an OK result.
 */
package com.norvalin.extbrowser.gplayone.ui;

import static com.norvalin.extbrowser.gplayone.HomeTestSupport.await;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.finishLoad;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.idleFor;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.lastLoadedUrl;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.startApp;
import static com.norvalin.extbrowser.gplayone.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void tearDown() {
        HomeTestSupport.closeWindows();
    }

    @Test
    public void searchScreenListsHistoryChangesEngineAndReturnsItsResult() throws Exception {
        MainActivity activity = startApp();
        activity.loadUrl("https://www.wikipedia.org/wiki/Cat");
        finishLoad(activity, "Cat");
        activity.startActivityForResult(new Intent(activity, SearchActivity.class).putExtra("intent_search_text", "cats"), 5);
        // Robolectric records started activities rather than launching them, so the intent the
        // main activity's shadow captured is used to build and set up the search screen; that way
        // the intent_search_text extra reaches it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("cats", search.searchInput.getText().toString());
        assertEquals("Search", search.searchButton.getText().toString());

        search.searchInput.setText("wiki");
        // Suggestions fill asynchronously, so the test waits for one row; that row shows the title
        // and then the URL of the single page loaded above.
        await(() -> search.suggestionList.getChildCount() == 1);
        assertEquals(Arrays.asList("Cat", "https://www.wikipedia.org/wiki/Cat"), texts(search.suggestionList));
        search.searchInput.setText("");
        // Emptying the input switches back to the history list, which again holds only that one
        // visited page.
        await(() -> search.historyList.getChildCount() == 1);

        search.engineIcon.performClick();
        // The followsys option in the engine dialog stores engine index 2, and the screen already
        // sets an OK result on that change, before any search is made.
        ShadowDialog.getLatestDialog().findViewById(R.id.followsys).performClick();
        assertEquals(2, AppConfig.getInstance(search).getSearchEngine());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        search.findViewById(R.id.clear_history).performClick();
        // Clearing history takes a confirmation click in a second dialog; only then is the history
        // adapter empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_button_gpl).performClick();
        assertEquals(0, search.historyList.getAdapter().getCount());

        search.searchInput.setText("dogs");
        search.searchButton.performClick();
        // The submit is carried out by the main activity, which loads the search URL for the
        // engine picked above; idling 50 ms then lets the search screen finish with its result
        // set.
        assertEquals("https://www.bing.com/search?q=dogs", lastLoadedUrl(activity));
        idleFor(50);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
    }
}
