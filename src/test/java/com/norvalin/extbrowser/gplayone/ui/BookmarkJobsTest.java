/*
 * Drives the bookmark screens by clicking real activities under Robolectric. Each screen a click
 * starts is fetched with SettingsJobsTest.next, and a child's result is handed back to its parent
 * by hand with giveResult. Each test then checks both the list a screen shows and the rows stored
 * in BookMarkTable, Bookmark or SiteEntranceNewData. Starting data is written straight into
 * BookMarkTable, with "1" as the parent id of top-level entries. The static helpers at the end are
 * also used by BookmarkRulesTest.
 */
package com.norvalin.extbrowser.gplayone.ui;

import static com.dorlelor.adsdk.AdTestSupport.await;
import static com.norvalin.extbrowser.gplayone.ui.SettingsJobsTest.next;
import static com.norvalin.extbrowser.gplayone.ui.ShellSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.TabController.TabItem;
import com.norvalin.extbrowser.gplayone.data.Bookmark;
import com.norvalin.extbrowser.gplayone.data.BookmarkItem;
import com.norvalin.extbrowser.gplayone.data.NetData.AddApplicationTable;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bookmark, history and home shortcut jobs, each from the app's start: the menu panel's
 * bookmark buttons of the main activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkJobsTest {

    @After
    public void tearDown() {
        // Runs after each test through JUnit's @After.
        HomeTestSupport.closeWindows();
    }

    @Test
    public void addsTheCurrentPageToAPickedFolderOnlyOnce() {
        // Arguments here are title, url, parent id, folder flag, a value stored as Index, and a
        // last flag. These tests give Index 1 to folders at the root, one more for each level
        // below, and 0 to links at the root.
        BookMarkTable.createBookMark("Work", "", "1", true, 1, false);
        MainActivity main = startMain();
        visit(main, "http://news.example/a", "News A");
        // Saves the same page twice. The first save finishes the add screen; the second is
        // refused, so the screen stays open and a toast names the duplicate.
        for (int attempt = 0; attempt < 2; attempt++) {
            main.findViewById(R.id.button_addBookmark).performClick();
            AddBookMarkActivity add = next(main, AddBookMarkActivity.class);
            assertEquals("News A", add.titleEdit.getText().toString());
            assertEquals("http://news.example/a", add.urlEdit.getText().toString());
            add.findViewById(R.id.add_bookmark_folder_row).performClick();
            BookMarkFolderList picker = next(add, BookMarkFolderList.class);
            // "Work" is the only folder, so position 0 picks it.
            shadowOf((ListView) picker.findViewById(R.id.folder_list)).performItemClick(0);
            picker.findViewById(R.id.folder_confirm).performClick();
            giveResult(add, picker);
            add.findViewById(R.id.add_bookmark_save).performClick();
            // true on attempt 0, false on attempt 1.
            assertEquals(attempt == 0, add.isFinishing());
        }
        assertEquals(main.getString(R.string.bookmark_exists), ShadowToast.getTextOfLatestToast());
        // Exactly one row has this title and address under Work's id.
        assertEquals(1, BookMarkTable.queryBookMarkByTitleAndUrlAndParentID("News A", "http://news.example/a", idOf("Work")).size());
    }

    @Test
    public void bookmarksPageListsFoldersFirstAndOpensFoldersAndLinks() {
        BookMarkTable.createBookMark("Site", "http://site.example/", "1", false, 0, false);
        BookMarkTable.createBookMark("Folder", "", "1", true, 1, false);
        BookMarkTable.createBookMark("Inner", "http://inner.example/", idOf("Folder"), false, 2, false);
        MainActivity main = startMain();
        BookMarkOrHistroyActivity page = openBookmarks(main);
        ListView list = page.findViewById(R.id.bookmark_listview);
        // "Folder" is listed before "Site" although it was created later, so folders come first.
        assertEquals(Arrays.asList("Folder", "Site"), titles(list));

        // Position 0 is the folder and opens its child list; position 1 is the link, which
        // finishes the page and loads the link in the main activity.
        shadowOf(list).performItemClick(0);
        ChildBookMarkList folder = next(page, ChildBookMarkList.class);
        assertEquals(Arrays.asList("Inner"), titles((ListView) folder.findViewById(R.id.child_list)));

        shadowOf(list).performItemClick(1);
        assertTrue(page.isFinishing());
        assertEquals("http://site.example/", loadedUrl(main));
    }

    @Test
    public void createsRenamesAndMovesFoldersMovesAndEditsBookmarks() {
        BookMarkTable.createBookMark("Target", "", "1", true, 1, false);
        BookMarkTable.createBookMark("Link", "http://link.example/", "1", false, 0, false);
        BookMarkTable.createBookMark("Old", "http://old.example/", "1", false, 0, false);
        MainActivity main = startMain();
        BookMarkOrHistroyActivity page = openBookmarks(main);
        ListView list = page.findViewById(R.id.bookmark_listview);

        page.findViewById(R.id.bookmark_normal_bar).performClick();
        CreateBookMarkDirActivity create = next(page, CreateBookMarkDirActivity.class);
        ((EditText) create.findViewById(R.id.bookmark_name_text)).setText("Mine");
        create.findViewById(R.id.button_save).performClick();
        giveResult(page, create);
        // 4 = Target, Link and Old plus the new "Mine".
        assertEquals(4, list.getAdapter().getCount());
        // Gives "Mine" a child so the move below can be shown to shift the child's Index too.
        BookMarkTable.createBookMark("Deep", "http://deep.example/", idOf("Mine"), false, 2, false);

        // rename "Mine" to "Ours" and move it under "Target"
        checkRow(page, titles(list).indexOf("Mine"));
        page.findViewById(R.id.bookmark_edit_item).performClick();
        CreateBookMarkDirActivity rename = next(page, CreateBookMarkDirActivity.class);
        ((EditText) rename.findViewById(R.id.bookmark_name_text)).setText("Ours");
        rename.findViewById(R.id.button_folder_choose).performClick();
        BookMarkFolderList picker = next(rename, BookMarkFolderList.class);
        // Picker positions are looked up by title so this step does not rest on the picker's
        // order.
        List<String> folders = titles((ListView) picker.findViewById(R.id.folder_list));
        shadowOf((ListView) picker.findViewById(R.id.folder_list)).performItemClick(folders.indexOf("Target"));
        picker.findViewById(R.id.folder_confirm).performClick();
        giveResult(rename, picker);
        rename.findViewById(R.id.button_save).performClick();
        giveResult(page, rename);
        BookMarkTable ours = BookMarkTable.queryDataByID(idOf("Ours")).get(0);
        assertEquals(idOf("Target"), ours.ParentID);
        // Moving under Target (Index 1) gives the moved folder Index 2, and its child "Deep" goes
        // from 2 to 3.
        assertEquals(2, ours.Index);
        assertEquals(3, BookMarkTable.queryAllByParentID(ours.id).get(0).Index);

        // move "Link" into "Target"
        checkRow(page, titles(list).indexOf("Link"));
        page.findViewById(R.id.bookmark_move_item).performClick();
        picker = next(page, BookMarkFolderList.class);
        // By now "Ours" sits inside Target, and the tree lists parents first, so position 0 is
        // Target.
        shadowOf((ListView) picker.findViewById(R.id.folder_list)).performItemClick(0);
        picker.findViewById(R.id.folder_confirm).performClick();
        giveResult(page, picker);
        assertEquals(idOf("Target"), BookMarkTable.queryDataByID(idOf("Link")).get(0).ParentID);

        // edit a bookmark's title and URL
        checkRow(page, titles(list).indexOf("Old"));
        page.findViewById(R.id.bookmark_edit_item).performClick();
        AddBookMarkActivity edit = next(page, AddBookMarkActivity.class);
        edit.titleEdit.setText("New");
        edit.urlEdit.setText("http://new.example/");
        edit.findViewById(R.id.add_bookmark_save).performClick();
        giveResult(page, edit);
        // Only Target and the edited bookmark are left at the root, because "Ours" and "Link" now
        // live inside Target.
        assertEquals(Arrays.asList("Target", "New"), titles(list));
        assertEquals("http://new.example/", BookMarkTable.queryDataByID(idOf("New")).get(0).Url);
    }

    @Test
    public void editModeDeletesOneOrAllWithTheirContentsAfterConfirming() {
        BookMarkTable.createBookMark("Keep", "http://keep.example/", "1", false, 0, false);
        BookMarkTable.createBookMark("Gone", "", "1", true, 1, false);
        BookMarkTable.createBookMark("Gone inside", "", idOf("Gone"), true, 2, false);
        BookMarkTable.createBookMark("Under gone", "http://under.example/", idOf("Gone inside"), false, 3, false);
        BookMarkTable.createBookMark("Box", "", "1", true, 1, false);
        BookMarkTable.createBookMark("Sub", "", idOf("Box"), true, 2, false);
        BookMarkTable.createBookMark("Deep", "http://deep.example/", idOf("Sub"), false, 3, false);
        BookMarkTable.createBookMark("Top", "http://top.example/", idOf("Box"), false, 2, false);
        MainActivity main = startMain();
        BookMarkOrHistroyActivity page = openBookmarks(main);
        ListView list = page.findViewById(R.id.bookmark_listview);

        // Switches the page into edit mode before rows are checked.
        page.findViewById(R.id.common_complete_text).performClick();
        checkRow(page, titles(list).indexOf("Gone"));
        page.findViewById(R.id.bookmark_delete_items).performClick();
        // Nothing is deleted until the dialog's positive button is pressed.
        confirmDialog();
        assertEquals(Arrays.asList("Box", "Keep"), titles(list));
        // 8 rows minus "Gone" and its two descendants leaves 5.
        assertEquals(5, BookMarkTable.queryForAll().size());

        // Position 0 is "Box", since folders are listed first.
        shadowOf(list).performItemClick(0);
        ChildBookMarkList box = next(page, ChildBookMarkList.class);
        box.findViewById(R.id.child_edit).performClick();
        box.findViewById(R.id.select_all).performClick();
        // Selecting every row enables the delete button.
        assertTrue(box.findViewById(R.id.delete_bookmarks).isEnabled());
        box.findViewById(R.id.delete_bookmarks).performClick();
        confirmDialog();
        // "Sub", "Deep" and "Top" are all gone, nested ones included. Sorting keeps the check
        // independent of the order queryForAll returns.
        List<String> left = titlesOf(BookMarkTable.queryForAll());
        java.util.Collections.sort(left);
        assertEquals(Arrays.asList("Box", "Keep"), left);
    }

    @Test
    public void historyPageListsVisitedPagesOpensDeletesAndClears() {
        MainActivity main = startMain();
        visit(main, "http://first.example/", "First");
        visit(main, "http://second.example/", "Second");
        BookMarkOrHistroyActivity page = openBookmarks(main);
        ((android.support.v4.view.ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        ListView list = page.findViewById(R.id.history_list);
        // Newest visit first.
        assertEquals(Arrays.asList("Second", "First"), titles(list));

        page.findViewById(R.id.history_edit).performClick();
        // In history edit mode, a row's favorite_image marks it for deletion; row 0 is "Second".
        row(list, 0).findViewById(R.id.favorite_image).performClick();
        page.findViewById(R.id.history_delete).performClick();
        assertEquals(Arrays.asList("First"), titles(list));

        shadowOf(list).performItemClick(0);
        assertTrue(page.isFinishing());
        assertEquals("http://first.example/", loadedUrl(main));

        // Clearing empties the adapter and shows the empty-state view.
        page.findViewById(R.id.history_clear).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.history_empty).getVisibility());
    }

    @Test
    public void olderBookmarkScreenAddsEditsCopiesOpensAndDeletes() {
        MainActivity main = startMain();
        BookMarkOrHistroyActivity page = openBookmarks(main);
        // Opens the separate screen backed by the Bookmark table.
        page.findViewById(R.id.bookmark_open_favorites).performClick();
        BookmarkActivity saved = next(page, BookmarkActivity.class);
        ListView list = saved.findViewById(R.id.bookmark_list);

        saved.findViewById(R.id.bookmark_add).performClick();
        EditBookmarkActivity add = next(saved, EditBookmarkActivity.class);
        ((EditText) add.findViewById(R.id.edit_bookmark_title)).setText("Docs");
        ((EditText) add.findViewById(R.id.edit_bookmark_url)).setText("http://docs.example/");
        add.findViewById(R.id.edit_bookmark_save).performClick();
        giveResult(saved, add);
        assertEquals(Arrays.asList("Docs"), titles(list));
        // The edit button toggles editMode on, and a second press toggles it off.
        saved.findViewById(R.id.bookmark_edit).performClick();
        assertTrue(saved.editMode);
        saved.findViewById(R.id.bookmark_edit).performClick();
        assertFalse(saved.editMode);

        // After action_btn, an item click selects the row, which the edit, copy and open buttons
        // then act on.
        saved.findViewById(R.id.action_btn).performClick();
        shadowOf(list).performItemClick(0);
        saved.findViewById(R.id.ic_action_edit_bookmark).performClick();
        EditBookmarkActivity edit = next(saved, EditBookmarkActivity.class);
        ((EditText) edit.findViewById(R.id.edit_bookmark_title)).setText("Manual");
        edit.findViewById(R.id.edit_bookmark_save).performClick();
        giveResult(saved, edit);
        assertEquals(Arrays.asList("Manual"), titles(list));

        saved.findViewById(R.id.bookmark_add).performClick();
        add = next(saved, EditBookmarkActivity.class);
        ((EditText) add.findViewById(R.id.edit_bookmark_title)).setText("Blog");
        ((EditText) add.findViewById(R.id.edit_bookmark_url)).setText("http://blog.example/");
        add.findViewById(R.id.edit_bookmark_save).performClick();
        giveResult(saved, add);
        saved.findViewById(R.id.action_btn).performClick();
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        saved.onBackPressed();
        idle();
        saved.findViewById(R.id.action_btn).performClick();
        shadowOf(list).performItemClick(1);
        saved.findViewById(R.id.bookmark_copy).performClick();
        idle();
        ClipboardManager clip = (ClipboardManager) saved.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://docs.example/", clip.getPrimaryClip().getItemAt(0).getText().toString());

        saved.findViewById(R.id.action_btn).performClick();
        shadowOf(list).performItemClick(1);
        saved.findViewById(R.id.bookmark_open).performClick();
        assertEquals("http://docs.example/", loadedUrl(main));

        saved.findViewById(R.id.action_btn).performClick();
        // Selecting all and deleting empties both the list and the Bookmark table.
        saved.findViewById(R.id.bookmark_select_all).performClick();
        saved.findViewById(R.id.bookmark_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, Bookmark.queryAll().size());
    }

    @Test
    public void homeShortcutsAddAndRemoveRecommendedBookmarkedAndOwnSites() throws Exception {
        // The recommended-sites list is fetched from the stub server.
        stubserver.StubServer.start();
        // Keeps the controller so the main activity can be paused and resumed at the end.
        ActivityController<MainActivity> start = SettingsJobsTest.start();
        MainActivity main = start.get();
        visit(main, "http://mail.example/", "Mail");
        main.findViewById(R.id.button_addBookmark).performClick();
        // Saves the visited page with the prefilled title and address, giving the bookmark tab a
        // "Mail" row.
        next(main, AddBookMarkActivity.class).findViewById(R.id.add_bookmark_save).performClick();
        BookMarkOrHistroyActivity page = openBookmarks(main);
        page.findViewById(R.id.bookmark_open_shortcuts).performClick();
        AddApplicationFragmentActivity apps = next(page, AddApplicationFragmentActivity.class);

        ListView recommended = apps.findViewById(R.id.applications);
        // The recommended list fills in asynchronously, so this waits until it has rows.
        await(() -> recommended.getAdapter().getCount() > 0);
        AddApplicationTable first = (AddApplicationTable) recommended.getAdapter().getItem(0);
        // ivAction toggles: the first click adds the site as a home shortcut, and the second click
        // below removes it.
        row(recommended, 0).findViewById(R.id.ivAction).performClick();
        idle();
        assertTrue(SiteEntranceNewData.queryByNameAndUrl(first.Name, first.Href));
        row(recommended, 0).findViewById(R.id.ivAction).performClick();
        idle();
        assertFalse(SiteEntranceNewData.queryByNameAndUrl(first.Name, first.Href));
        // opened again, the unchanged list (same etag, empty answer) comes from the local table
        page.findViewById(R.id.bookmark_open_shortcuts).performClick();
        ListView again = next(page, AddApplicationFragmentActivity.class).findViewById(R.id.applications);
        await(() -> again.getAdapter().getCount() == recommended.getAdapter().getCount());

        // The bookmark tab lists "Mail" at row 0; its favorite icon adds it as a shortcut.
        apps.findViewById(R.id.add_app_tab_bookmark).performClick();
        idle();
        ListView bookmarks = apps.findViewById(R.id.bookmark_listview);
        row(bookmarks, 0).findViewById(R.id.imageView_favorite_item).performClick();
        idle();
        assertTrue(SiteEntranceNewData.queryByNameAndUrl("Mail", "http://mail.example/"));

        apps.findViewById(R.id.add_app_url).performClick();
        AddUrlApplication own = next(apps, AddUrlApplication.class);
        ((EditText) own.findViewById(R.id.add_url_name)).setText("Blog");
        ((EditText) own.findViewById(R.id.add_url_address)).setText("http://blog.example/");
        own.findViewById(R.id.add_url_save).performClick();
        idle();
        // A name plus a web address is accepted: the screen finishes and the shortcut is stored.
        assertTrue(own.isFinishing());
        assertTrue(SiteEntranceNewData.queryByNameAndUrl("Blog", "http://blog.example/"));

        // Pausing and resuming makes the main activity rebuild its grid, which must end with the
        // new shortcut.
        start.pause().resume();
        idle();
        Adapter grid = ((GridView) main.findViewById(R.id.main_gridview)).getAdapter();
        assertEquals("Blog", ((SiteEntranceNewData) grid.getItem(grid.getCount() - 1)).Name);
    }

    // ---- helpers, shared with the rules tests ----

    static MainActivity startMain() {
        return SettingsJobsTest.start().get();
    }

    /**
     * Clicks the bookmarks button and returns the screen it starts.
     */
    static BookMarkOrHistroyActivity openBookmarks(MainActivity main) {
        main.findViewById(R.id.button_bookmarks).performClick();
        return next(main, BookMarkOrHistroyActivity.class);
    }

    /** Plays the page's part: the web view starts, titles and finishes loading url. */
    static void visit(MainActivity main, String url, String title) {
        // The shadow web view does not call its clients on loadUrl, so the start, title and finish
        // callbacks are called here by hand, in a browser's order.
        main.loadUrl(url);
        TabItem web = main.getCurrentWebView();
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebChromeClient().onReceivedTitle(web, title);
        shadow.getWebViewClient().onPageFinished(web, url);
        idle();
    }

    static String loadedUrl(MainActivity main) {
        idle();
        // Idles first so any posted load runs; the shadow records the last URL passed to loadUrl.
        return shadowOf(main.getCurrentWebView()).getLastLoadedUrl();
    }

    /** Hands the result that child finished with back to parent, which started it. */
    static void giveResult(Activity parent, Activity child) {
        // The child must have finished, or it has set no result yet. Robolectric does not deliver
        // onActivityResult on its own; receiveResult pairs the child's intent with the parent's
        // request.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void checkRow(BookMarkOrHistroyActivity page, int position) {
        // Clicks the mode button only when the page is not already in edit mode, so checkRow can
        // be called several times in a row.
        if (!page.adapter.getCurrentFragment().isEditMode()) {
            page.findViewById(R.id.common_complete_text).performClick();
        }
        row((ListView) page.findViewById(R.id.bookmark_listview), position).findViewById(R.id.ivBookmarkCheck).performClick();
    }

    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        idle();
    }

    static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter, with no view to reuse, so clicks on it reach
        // the listeners the adapter binds.
        return list.getAdapter().getView(position, null, list);
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // A list that is not visible yields no titles. Items are either BookMarkTable rows or
        // BookmarkItem objects.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            titles.add(item instanceof BookMarkTable ? ((BookMarkTable) item).Title : ((BookmarkItem) item).getTitle());
        }
        return titles;
    }

    static List<String> titlesOf(List<BookMarkTable> rows) {
        List<String> titles = new ArrayList<>();
        for (BookMarkTable row : rows) {
            titles.add(row.Title);
        }
        return titles;
    }

    /**
     * Returns the id of the first row with that title, so these tests keep titles unique. A
     * missing title fails the test through the AssertionError.
     */
    static String idOf(String title) {
        for (BookMarkTable row : BookMarkTable.queryForAll()) {
            if (row.Title.equals(title)) {
                return row.id;
            }
        }
        throw new AssertionError("no row " + title);
    }

}
