/*
 * Tests of the browser's download flow through its real screens. A download is started the way the
 * web view's DownloadListener reports it, and is then followed through the downloads list, the
 * notifications, DownloadDao and the saved file. GATE is a permit counter that the tests drain and
 * refill to hold a download partway and then let it go on. RANGES lists the Range header of each
 * request made, with an empty value when there was none. reset runs before and after every test to
 * clear the static download state; serve gives the base url, and start gives the main activity.
 */
package com.norvalin.extbrowser.gplayone.download;

import static com.norvalin.extbrowser.gplayone.download.DownloadTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.dialog.UpdateTipsDialog;
import com.norvalin.extbrowser.gplayone.ui.FileOrDownloadActivity;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.norvalin.extbrowser.gplayone.ui.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private MainActivity main;
    /**
     * Base url of the served files, set by serve for each test.
     */
    private String base;

    /** The download singletons live in statics: leave none behind for the next test class. */
    @After
    public void tearDown() throws Exception {
        reset();
    }

    @Before
    public void setUp() throws Exception {
        // reset also runs before the test, so a test starts clean even if an earlier class left
        // download state behind.
        reset();
        base = serve();
        main = start();
    }

    private void webDownload(String url) {
        // Calls the listener that the activity installed on its web view, passing an empty user
        // agent, no content disposition, a binary mime type and SIZE as the length.
        shadowOf(main.getCurrentWebView()).getDownloadListener().onDownloadStart(url, "", null, "application/octet-stream", SIZE);
        deliver();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Object row(ListView list, int i) {
        return list.getAdapter().getItem(i);
    }

    /** The progress the list shows on its row i. */
    private static int progress(ListView list, int i) {
        // A fresh row view is built from the adapter on each call, so the bar shows the adapter's
        // current state.
        return ((ProgressBar) list.getAdapter().getView(i, null, list).findViewById(R.id.downlaoding_progress_bar)).getProgress();
    }

    @Test
    public void webDownloadRunsWithProgressEndsFinishedAndAsksBeforeReplacing() throws Exception {
        FileOrDownloadActivity screen = openDownloads(main);
        ListView list = screen.findViewById(R.id.lv_download);
        // With GATE drained to one permit the download is held partway until the 1000 permits
        // below, so progress can be seen strictly between 0 and 100.
        GATE.drainPermits();
        GATE.release(1);
        webDownload(base + "report.pdf");
        release(1);
        // downloading row with a progress between 0 and 100, and a notification with a valid icon
        until(() -> list.getAdapter().getCount() == 3 && row(list, 1) instanceof DownloadItem
                && progress(list, 1) > 0);
        assertTrue(progress(list, 1) < 100);
        GATE.release(1000);
        assertEquals(1, notifications().size());
        // A pdf gets the generic file icon in its notification.
        assertEquals(R.drawable.ic_file_other, notifications().get(0).getSmallIcon().getResId());
        until(() -> DownloadDao.getInstance().getFinishedItems().size() == 1);
        File file = new File(AppConfig.getInstance(main).getSavePath(), "report.pdf");
        assertArrayEquals(body(), Files.readAllBytes(file.toPath()));
        until(() -> row(list, 2) instanceof DownloadItem && ((DownloadItem) row(list, 2)).isDownloadOk());
        // a tap on the notification opens the downloads over the browser (the default browser here)
        notifications().get(0).contentIntent.send();
        idle();
        // The notification leads to two started activities, checked as they come out: the
        // downloads screen first, then MainActivity.
        assertEquals(FileOrDownloadActivity.class.getName(),
                shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // the same name again asks first; OK replaces the old download
        webDownload(base + "report.pdf");
        // A second download under the same name shows an AlertDialog before anything is fetched.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> DownloadManager.getInstance(main).getTasks().isEmpty());
        // Two requests reached the server in all, the first download and its replacement.
        assertEquals(2, RANGES.size());
        // Still only one finished record, so the replacement took the old record's place instead
        // of adding a second one.
        assertEquals(1, DownloadDao.getInstance().getFinishedItems().size());
        assertArrayEquals(body(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void pauseAndResumeFromWhereItStoppedByRange() throws Exception {
        FileOrDownloadActivity screen = openDownloads(main);
        ListView list = screen.findViewById(R.id.lv_download);
        GATE.drainPermits();
        // Two permits here, and one more after the pause click, let the held download go on far
        // enough to stop, which the paused ticker then shows.
        GATE.release(2);
        webDownload(base + "clip.mp4");
        release(1);
        until(() -> row(list, 1) instanceof DownloadItem && progress(list, 1) > 0);
        DownloadItem task = (DownloadItem) row(list, 1);
        // The same action view pauses a running row and, further down, resumes it.
        list.getAdapter().getView(1, null, list).findViewById(R.id.task_action_tv).performClick();
        GATE.release(1);
        until(() -> "Download paused".contentEquals(notifications().get(0).tickerText));
        long stopped = task.getDownloadedBytes();
        assertTrue(stopped > 0 && stopped < SIZE);
        // The recorded byte count must equal the file's length, because the resume starts from
        // there.
        assertEquals(stopped, new File(task.getDirectory(), "clip.mp4").length());

        list.getAdapter().getView(1, null, list).findViewById(R.id.task_action_tv).performClick();
        GATE.release(1000);
        until(() -> DownloadDao.getInstance().getFinishedItems().size() == 1);
        // The resume asks only for the rest, from the stopped byte to SIZE, and the file still
        // ends up identical to the full body.
        assertEquals("bytes=" + stopped + "-" + SIZE, RANGES.get(RANGES.size() - 1));
        assertArrayEquals(body(), Files.readAllBytes(new File(task.getDirectory(), "clip.mp4").toPath()));
    }

    @Test
    public void openFinishedByTypeAndDownloadAgainWhenTheFileIsGone() throws Exception {
        webDownload(base + "app.apk");
        until(() -> DownloadDao.getInstance().getFinishedItems().size() == 1);
        File apk = new File(AppConfig.getInstance(main).getSavePath(), "app.apk");
        ListView list = openDownloads(main).findViewById(R.id.lv_download);
        // Position 2 is where a finished item sits in this list.
        list.performItemClick(null, 2, 2);
        deliver();
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        // An apk is opened with ACTION_VIEW and the package-archive type, pointing at the saved
        // file's path.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        assertTrue(apk.delete());
        // Once the file is gone, the same tap asks whether to download again instead of opening
        // it.
        list.performItemClick(null, 2, 2);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.file_missing_download_again),
                ((TextView) ask.findViewById(R.id.custom_dialog_message)).getText().toString());
        ask.findViewById(R.id.custom_dialog_positive).performClick();
        // Confirming fetches the file again to its full SIZE, while there is still only one
        // finished record.
        until(() -> apk.length() == SIZE && DownloadDao.getInstance().getFinishedItems().size() == 1);
    }

    @Test
    public void editModeSelectsSelectsAllAndDeletesWithFiles() throws Exception {
        webDownload(base + "a.zip");
        webDownload(base + "b.zip");
        until(() -> DownloadDao.getInstance().getFinishedItems().size() == 2);
        FileOrDownloadActivity screen = openDownloads(main);
        ListView list = screen.findViewById(R.id.lv_download);
        View action = screen.findViewById(R.id.edittitle_bar_action);
        View footer = screen.findViewById(R.id.ll_footer);
        assertTrue(action.isShown());
        action.performClick();
        // Checking one row shows the footer; the action's second tap then selects every row,
        // because the footer's delete below removes both records and both files.
        list.getAdapter().getView(3, null, list).findViewById(R.id.finished_item_check).performClick();
        assertEquals(View.VISIBLE, footer.getVisibility());
        action.performClick();
        footer.performClick();
        idle();
        assertTrue(DownloadDao.getInstance().getFinishedItems().isEmpty());
        // Two rows remain once both items are gone.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, new File(AppConfig.getInstance(main).getSavePath()).list().length);
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void exitWithDownloadsRunningAsksAndQuittingStopsThem() throws Exception {
        GATE.drainPermits();
        GATE.release(2);
        webDownload(base + "big.zip");
        until(() -> !notifications().isEmpty());
        main.findViewById(R.id.button_toolbar).performClick();
        main.findViewById(R.id.button_exit).performClick();
        // Exit goes through the toolbar menu; the first dialog confirms the exit, and with a
        // download running a second dialog shows the no_trace_hint message.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.no_trace_hint),
                ((TextView) ask.findViewById(R.id.custom_dialog_message)).getText().toString());
        // The negative button is the one that quits: the activity finishes, the notifications are
        // cleared and DownLoadService is stopped.
        ask.findViewById(R.id.custom_dialog_negative).performClick();
        GATE.release(1000);
        assertTrue(main.isFinishing());
        assertTrue(notifications().isEmpty());
        assertEquals(DownLoadService.class.getName(),
                shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
        // the worker ends without finishing and tells the service so
        Intent cancel;
        // Started services are polled because the cancel intent comes later from the worker
        // thread, not from the click itself.
        while ((cancel = shadowOf(main.getApplication()).getNextStartedService()) == null
                || !cancel.getAction().endsWith("download.cancel")) {
            Thread.sleep(30);
        }
        // A file shorter than SIZE shows the worker stopped before the end.
        assertTrue(new File(AppConfig.getInstance(main).getSavePath(), "big.zip").length() < SIZE);
    }

    @Test
    public void selfUpdateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        // The update check asks StubServer, so it is started in addition to what serve set up.
        stubserver.StubServer.start();
        main.findViewById(R.id.button_toolbar).performClick();
        main.findViewById(R.id.button_settings).performClick();
        // Each screen is built from the intent the previous one started, following the path from
        // settings to the update tips.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_updateapp).performClick();
        until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Activity tips = Robolectric.buildActivity(UpdateTipsDialog.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        tips.findViewById(R.id.update_button).performClick();
        File apk = new File(AppConfig.getInstance(main).getSavePath(), "extbrowser-2.apk");
        // The expected apk is read from the stub server's folder under the basedir property, or
        // under the working directory when that property is unset.
        File offered = new File(System.getProperty("basedir", "."), "stubs/servers/stubserver/extbrowser-2.apk");
        // Waits for the full length and a started activity together before comparing the bytes and
        // checking the install intent.
        until(() -> apk.length() == offered.length() && shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        assertArrayEquals(Files.readAllBytes(offered.toPath()), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }
}
