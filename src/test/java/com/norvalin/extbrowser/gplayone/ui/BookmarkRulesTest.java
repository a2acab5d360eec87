/*
 * Checks, below the screens, the rules the bookmark jobs rely on. BookMarkTable is called
 * directly, and single activities are built with Robolectric.buildActivity from hand-made intents
 * rather than reached from the main screen. Intent extras "ParentID", "type", "title" and "ID"
 * tell each screen which entry or folder it works on. Refusals show up as a screen that stays open
 * and, where shown, a toast.
 */
package com.norvalin.extbrowser.gplayone.ui;

import static com.norvalin.extbrowser.gplayone.ui.BookmarkJobsTest.idOf;
import static com.norvalin.extbrowser.gplayone.ui.BookmarkJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The rules the bookmark jobs rest on: duplicates, the folder tree, an own site's address. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkRulesTest {

    @Test
    public void theSameEntryIsRefusedInOneFolderButNotInAnother() {
        assertTrue(BookMarkTable.createBookMark("A", "http://a.example/", "1", false, 0, false));
        // Same title, address and parent: refused.
        assertFalse(BookMarkTable.createBookMark("A", "http://a.example/", "1", false, 0, false));
        assertTrue(BookMarkTable.createBookMark("Work", "", "1", true, 1, false));
        // The same entry under a different parent (Work) is accepted.
        assertTrue(BookMarkTable.createBookMark("A", "http://a.example/", idOf("Work"), false, 2, false));

        // A new folder named "Work" at the root duplicates the existing one, so the editor stays
        // open and shows a toast.
        CreateBookMarkDirActivity twin = folderEditor(new Intent().putExtra("ParentID", "1"), "Work");
        twin.findViewById(R.id.button_save).performClick();
        assertFalse(twin.isFinishing());
        assertEquals(twin.getString(R.string.module_aready_exists), ShadowToast.getTextOfLatestToast());

        // Editing "Work" itself (type 1 with its own ID) and keeping its name does not count as a
        // duplicate.
        CreateBookMarkDirActivity same = folderEditor(new Intent().putExtra("ParentID", "1").putExtra("type", 1)
                .putExtra("title", "Work").putExtra("ID", idOf("Work")), "Work");
        same.findViewById(R.id.button_save).performClick();
        assertTrue(same.isFinishing());

        String rootA = idOf("A");
        // Asks the picker to move the root entry "A"; position 0 is "Work", the only folder.
        BookMarkFolderList picker = Robolectric.buildActivity(BookMarkFolderList.class,
                new Intent().putExtra("type", 1).putExtra("ID", rootA)).setup().get();
        shadowOf((ListView) picker.findViewById(R.id.folder_list)).performItemClick(0);
        picker.findViewById(R.id.folder_confirm).performClick();
        // Refused because "Work" already holds an identical "A", so A's parent stays "1".
        assertFalse(picker.isFinishing());
        assertEquals("1", BookMarkTable.queryDataByID(rootA).get(0).ParentID);
    }

    @Test
    public void thePickerShowsTheTreeParentsFirstAndReturnsTheChoice() {
        BookMarkTable.createBookMark("A", "", "1", true, 1, false);
        BookMarkTable.createBookMark("C", "", "1", true, 1, false);
        BookMarkTable.createBookMark("B", "", idOf("A"), true, 2, false);
        BookMarkFolderList picker = Robolectric.buildActivity(BookMarkFolderList.class,
                new Intent().putExtra("ID", idOf("B"))).setup().get();
        ListView list = picker.findViewById(R.id.folder_list);
        // B, a child of A, is listed right after its parent and before C.
        assertEquals(Arrays.asList("A", "B", "C"), titles(list));
        // The folder passed as "ID" (B, at position 1) is shown as checked.
        assertTrue(((BookMarkTable) list.getAdapter().getItem(1)).isChecked);
        assertEquals(View.GONE, picker.rootFolderView.getVisibility());

        // Choosing the root returns "1" as the new parent, and the folder passed in comes back as
        // "OldID".
        picker.findViewById(R.id.folder_root).performClick();
        picker.findViewById(R.id.folder_confirm).performClick();
        assertEquals("1", shadowOf(picker).getResultIntent().getStringExtra("ID"));
        assertEquals(idOf("B"), shadowOf(picker).getResultIntent().getStringExtra("OldID"));
    }

    @Test
    public void anOwnSiteNeedsANameAndAWebAddress() {
        // Built with no intent extras.
        AddUrlApplication own = Robolectric.buildActivity(AddUrlApplication.class).setup().get();
        ((EditText) own.findViewById(R.id.add_url_name)).setText("Blog");
        ((EditText) own.findViewById(R.id.add_url_address)).setText("not a site");
        own.findViewById(R.id.add_url_save).performClick();
        // Lets any work the save posted run before the checks.
        ShellSupport.idle();
        assertFalse(own.isFinishing());
        assertEquals(own.getString(R.string.add_url_invalid), ShadowToast.getTextOfLatestToast());
        // Nothing was stored for the rejected address.
        assertEquals(0, SiteEntranceNewData.queryAll().size());
    }

    private static CreateBookMarkDirActivity folderEditor(Intent intent, String name) {
        // Opens the folder editor with the given intent and types the name; the caller presses
        // save.
        CreateBookMarkDirActivity editor = Robolectric.buildActivity(CreateBookMarkDirActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.bookmark_name_text)).setText(name);
        return editor;
    }
}
