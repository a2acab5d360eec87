/*
 * Checks the bookmark, history and suggestion stores against Robolectric's application content
 * resolver. Each test writes rows made by row() through the stores' static methods, then compares
 * the addresses each store lists back. Together they pin down list order, one entry per address or
 * title, rows that have no address, and each way of deleting.
 */
package com.norvalin.extbrowser.gplayone.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.norvalin.extbrowser.gplayone.data.BookmarkItem;
import com.norvalin.extbrowser.gplayone.data.SuggestionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    /**
     * Robolectric's application content resolver; every store call in these tests goes through
     * this one instance.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Builds a row under the "title" and "url" keys. The url may be null, as in the history and
     * suggestion cases.
     */
    private static ContentValues row(String title, String url) {
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("url", url);
        return cv;
    }

    /**
     * Reduces listed items to their addresses so a whole list, with its order, can be checked in
     * one assertEquals.
     */
    private static List<String> urls(List<BookmarkItem> items) {
        List<String> urls = new ArrayList<>();
        for (BookmarkItem item : items) {
            urls.add(item.getUrl());
        }
        return urls;
    }

    @Test
    public void bookmarksAreAddedOnceListedNewestFirstAndDeleted() {
        assertTrue(BookmarkStore.addBookmark(resolver, row("A", "http://a.example/")));
        assertTrue(BookmarkStore.addBookmark(resolver, row("B", "http://b.example/")));
        // Adding the same title and address a second time returns false, and the list below still
        // holds only two entries.
        assertFalse(BookmarkStore.addBookmark(resolver, row("A", "http://a.example/")));
        // Newest first: B was added after A, so B is listed first.
        assertEquals(List.of("http://b.example/", "http://a.example/"), urls(BookmarkStore.getBookmarks(resolver)));

        BookmarkStore.deleteBookmarkByUrl(resolver, "http://a.example/");
        assertEquals(List.of("http://b.example/"), urls(BookmarkStore.getBookmarks(resolver)));
    }

    @Test
    public void historyKeepsOneRowPerUrlAndClears() {
        // A row with a null address; the expected list below holds only the two real addresses, so
        // this row is never listed.
        HistoryStore.addHistory(resolver, row("No address", null));
        HistoryStore.addHistory(resolver, row("A", "http://a.example/"));
        HistoryStore.addHistory(resolver, row("B", "http://b.example/"));
        // Same address as A under a new title: A is listed once, and ahead of B because this add
        // is the latest.
        HistoryStore.addHistory(resolver, row("A again", "http://a.example/"));
        assertEquals(List.of("http://a.example/", "http://b.example/"), urls(HistoryStore.getHistory(resolver)));

        HistoryStore.deleteHistoryByUrl(resolver, "http://b.example/");
        assertEquals(List.of("http://a.example/"), urls(HistoryStore.getHistory(resolver)));
        HistoryStore.clearHistory(resolver);
        assertTrue(HistoryStore.getHistory(resolver).isEmpty());
    }

    @Test
    public void suggestionsAreSearchedAndDeleted() {
        SuggestionStore.addSuggestion(resolver, row("news", "http://news.example/"));
        SuggestionStore.addSuggestion(resolver, row("weather", "http://weather.example/"));
        SuggestionStore.addSuggestion(resolver, row("news", "http://news.example/today"));

        List<SuggestionItem> top = SuggestionStore.getTopSuggestions(resolver, 10);
        // Three adds, two titles: the test expects the two "news" rows to count once, with the
        // later address listed first.
        assertEquals(2, top.size());
        assertEquals("http://news.example/today", top.get(0).getUrl());
        // "eath" sits in the middle of "weather", so the search matches anywhere in a title, not
        // only at its start.
        List<SuggestionItem> found = SuggestionStore.searchSuggestions(resolver, "eath", 10);
        assertEquals(1, found.size());
        assertEquals("weather", found.get(0).getTitle());

        assertTrue(SuggestionStore.deleteSuggestionByTitle(resolver, "news"));
        assertTrue(SuggestionStore.deleteSuggestionByUrl(resolver, "http://weather.example/"));
        assertTrue(SuggestionStore.getSuggestions(resolver).isEmpty());

        // A visited address is saved beside a search that has no address.
        SuggestionStore.addSuggestion(resolver, row("cats", null));
        SuggestionStore.saveSuggestionByUrl(resolver, row("news", "http://news.example/"));
        // Two rows are expected: "cats" with no address and the saved "news" row.
        assertEquals(2, SuggestionStore.getSuggestions(resolver).size());
    }
}
