/*
 * Checks the files tab of the downloads screen and the file list behind a category. The list can
 * open, rename and delete files, and the files tab counts them by kind in the download folder. A
 * second test chooses a new download folder in settings, which new downloads, the files tab and
 * the file manager then use. Each test resets DownloadTestSupport's static state before and after,
 * and starts a fresh main activity. Dialogs and child activities are built by hand from the
 * intents the shadows recorded, and their results are handed back with receiveResult.
 */
package com.norvalin.extbrowser.gplayone.ui;

import static com.norvalin.extbrowser.gplayone.download.DownloadTestSupport.*;
import static com.norvalin.extbrowser.gplayone.ui.SettingsJobsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.FileItem;
import com.norvalin.extbrowser.gplayone.data.SiteEntry;
import com.norvalin.extbrowser.gplayone.dialog.FileEditDialog;
import com.norvalin.extbrowser.gplayone.utils.ConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileManagerJobsTest {
    /**
     * The main activity setUp starts for each test.
     */
    private MainActivity main;

    /** The download singletons live in statics: leave none behind for the next test class. */
    @After
    public void tearDown() throws Exception {
        reset();
    }

    @Before
    public void setUp() throws Exception {
        reset();
        main = start();
    }

    /**
     * Creates an empty file and fails the test if it already exists.
     */
    private static File touch(File dir, String name) throws Exception {
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        return file;
    }

    /** Types a name in the rename dialog and saves. */
    private static FileEditDialog rename(FileManagerItemActivity list, String name) {
        // Opens the rename dialog for the selected row and builds it from the intent the list
        // started; the save is left to settle with idle().
        list.findViewById(R.id.file_choose).performClick();
        FileEditDialog dialog = Robolectric.buildActivity(FileEditDialog.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) dialog.findViewById(R.id.file_name_edit)).setText(name);
        dialog.findViewById(R.id.save_button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void filesTabCountsOpensRenamesAndDeletes() throws Exception {
        File downloads = ConfigHelper.getStorageDir(0), shots = ConfigHelper.getScreenshotDirectory();
        // One file of each kind, plus readme with no extension, go in the download folder, and a
        // screenshot goes in its own folder; the picture count then reads 2, taking in the
        // screenshot as well.
        for (String name : new String[]{"a.apk", "song.mp3", "clip.mp4", "notes.txt", "pack.zip", "pic.jpg", "readme"}) {
            touch(downloads, name);
        }
        File shot = touch(shots, "shot.jpg");
        FileOrDownloadActivity screen = openDownloads(main);
        ((ViewPager) screen.findViewById(R.id.child_pager)).setCurrentItem(1);
        idle();
        assertEquals(downloads.getAbsolutePath(), text(screen, R.id.file_category_path));
        int[] counts = {R.id.file_category_apk_count, R.id.file_category_music_count, R.id.file_category_video_count,
                R.id.file_category_doc_count, R.id.file_category_other_count, R.id.file_category_picture_count};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(i < 5 ? "1" : "2", text(screen, counts[i]));
        }

        screen.findViewById(R.id.file_category_picture).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        FileManagerItemActivity list = Robolectric.buildActivity(FileManagerItemActivity.class, open).setup().get();
        ListView rows = list.findViewById(R.id.file_list);
        assertEquals(2, rows.getAdapter().getCount());
        // The two rows have no fixed order, so the row holding pic.jpg is found by its title; the
        // other row is the screenshot.
        int picRow = ((com.norvalin.extbrowser.gplayone.data.SiteEntry) rows.getAdapter().getItem(0)).getTitle().endsWith("pic.jpg") ? 0 : 1;
        // open
        rows.performItemClick(null, picRow, picRow);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        // rename: a bad name and an existing one are refused, a good one renames the file
        list.findViewById(R.id.action_btn).performClick();
        rows.performItemClick(null, picRow, picRow);
        idle();
        // A name with a slash is refused with the file name error, shot is refused with the add
        // error tip, and holiday renames pic.jpg to holiday.jpg, keeping its extension.
        FileEditDialog dialog = rename(list, "a/b");
        assertEquals(list.getString(R.string.setting_filename_err), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.cancel_button).performClick();
        rename(list, "shot");
        assertEquals(list.getString(R.string.add_error_tip), ShadowToast.getTextOfLatestToast());
        rename(list, "holiday");
        assertTrue(new File(downloads, "holiday.jpg").exists());
        assertFalse(new File(downloads, "pic.jpg").exists());
        // a name without a dot has no extension to keep
        SiteEntry plain = new SiteEntry();
        plain.setTitle(new File(downloads, "readme").getAbsolutePath());
        FileEditDialog edit = Robolectric.buildActivity(FileEditDialog.class, FileEditDialog.createIntent(list, plain)).setup().get();
        ((EditText) edit.findViewById(R.id.file_name_edit)).setText("manual");
        edit.findViewById(R.id.save_button).performClick();
        idle();
        assertTrue(new File(downloads, "manual").exists());
        // select and delete
        list.findViewById(R.id.action_btn).performClick();
        // The other row, the screenshot, is selected and deleted, leaving one row.
        rows.performItemClick(null, 1 - picRow, 1 - picRow);
        idle();
        list.findViewById(R.id.file_delete).performClick();
        idle();
        assertFalse(shot.exists());
        assertEquals(1, rows.getAdapter().getCount());
        // back (leaves selection mode, then the list): the files tab counts again
        list.onBackPressed();
        list.onBackPressed();
        // The list's result is handed back to the downloads screen, which counts again and finds
        // one picture left.
        shadowOf(screen).receiveResult(open, shadowOf(list).getResultCode(), null);
        assertEquals("1", text(screen, R.id.file_category_picture_count));
    }

    @Test
    public void chosenDownloadFolderTakesNewDownloadsAndTheFilesTab() throws Exception {
        // A Media folder on external storage for the chooser to offer.
        File media = new File(Environment.getExternalStorageDirectory(), "Media");
        assertTrue(media.mkdirs());
        main.findViewById(R.id.button_toolbar).performClick();
        main.findViewById(R.id.button_settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_download).performClick();
        // The request code settings starts the folder chooser with.
        assertEquals(20001, shadowOf(settings).peekNextStartedActivityForResult().requestCode);
        Intent choose = shadowOf(settings).getNextStartedActivity();
        ChangeDownloadPathActivity chooser = Robolectric.buildActivity(ChangeDownloadPathActivity.class, choose).setup().get();
        ListView folders = chooser.findViewById(R.id.folder_list);
        // The rows from index 1 on are searched for Media, and tapping it moves the chooser's path
        // into that folder.
        for (int i = 1; i < folders.getAdapter().getCount(); i++) {
            if (((FileItem) folders.getAdapter().getItem(i)).title.equals("Media")) {
                folders.performItemClick(null, i, i);
            }
        }
        assertEquals(media.getAbsolutePath(), text(chooser, R.id.path));
        // OK is pressed with a bare ACTION_UP touch event, which finishes the chooser with the
        // folder as its result.
        chooser.findViewById(R.id.ok).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(chooser.isFinishing());
        // Settings shows the path from the result, and settings opened again afresh reads the same
        // stored path.
        shadowOf(settings).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(media.getAbsolutePath(), text(settings, R.id.setting_downloadings));
        assertEquals(media.getAbsolutePath(), text(SettingsJobsTest.openSettings(main), R.id.setting_downloadings));

        // A download started from the page lands in the new folder, and until() waits for all SIZE
        // bytes from the test server.
        shadowOf(main.getCurrentWebView()).getDownloadListener().onDownloadStart(serve() + "tune.mp3", "", null, "audio/mpeg", SIZE);
        until(() -> new File(media, "tune.mp3").length() == SIZE);
        FileOrDownloadActivity screen = openDownloads(main);
        assertEquals(media.getAbsolutePath(), text(screen, R.id.file_category_path));
        assertEquals("1", text(screen, R.id.file_category_music_count));
        // the file manager card: the same folder and counts, and the folder chooser
        screen.findViewById(R.id.file_category_apk_card).performClick();
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(media.getAbsolutePath(), text(manager, R.id.download_path_text));
        assertEquals("1", text(manager, R.id.music_count_text));
        manager.findViewById(R.id.file_location_part).performClick();
        assertEquals(ChangeDownloadPathActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }
}
