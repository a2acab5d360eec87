/*
 * Tests of the download rules below the screens: file naming, type by extension, resume offsets,
 * service shutdown, failure and the wifi-only setting. Most tests start a download by sending
 * DownLoadService a start intent that carries a DownloadRequest, which is what the web view sends.
 * They then wait on DownloadDao, the files in the save path, RANGES, or the ticker of the first
 * notification. reset runs before and after every test to clear the static download state.
 */
package com.norvalin.extbrowser.gplayone.download;

import static com.norvalin.extbrowser.gplayone.download.DownloadTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.ui.FileOrDownloadActivity;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {
    private Application app;
    private String base;

    /** The download singletons live in statics: leave none behind for the next test class. */
    @After
    public void tearDown() throws Exception {
        reset();
    }

    @Before
    public void setUp() throws Exception {
        reset();
        app = RuntimeEnvironment.getApplication();
        base = serve();
    }

    /** What the web view's DownloadListener sends. */
    private void request(String url, String contentDisposition, String mimeType) {
        // The request reaches DownLoadService through the "key_download_add_task" extra of an
        // intent with this start action.
        Intent intent = new Intent(app, DownLoadService.class).setAction("com.norvalin.extbrowser.gplayone.download.start");
        app.startService(intent.putExtra("key_download_add_task", new DownloadRequest(url, contentDisposition, mimeType)));
        deliver();
    }

    private String ticker() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first notification is read, so the tests that use ticker each run a single
        // download.
        return String.valueOf(shadowOf(manager).getAllNotifications().get(0).tickerText);
    }

    @Test
    public void fileNameFromUrlContentDispositionAndMime() throws Exception {
        DownloadManager manager = DownloadManager.getInstance(app);
        // The name is the url's last path segment, percent-decoded and without the query:
        // "a%20b.apk?x=1" gives "a b.apk".
        assertEquals("a b.apk", manager.getFileName("http://h.example/d/a%20b.apk?x=1"));
        // An encoded "../" does not survive: "..%2Fevil.txt" leaves only "evil.txt".
        assertEquals("evil.txt", manager.getFileName("http://h.example/d/..%2Fevil.txt"));
        // An attachment filename wins over the url's path name "get".
        request(base + "get", "attachment; filename=\"report 1.pdf\"", "application/pdf");
        // An inline disposition's filename is not used, so the url's name shown.html is kept over
        // other.html.
        request(base + "shown.html", "inline; filename=\"other.html\"", "text/html");
        // a name without a type takes the APK name of the URL's path
        request(base + "tool.apk", "attachment; filename=tool", "application/octet-stream");
        // Neither the url nor this unknown type gives an extension, so the name stays "data".
        request(base + "data", null, "application/x-thing");
        // image/jpeg adds ".jpg" to a name that has no extension, which gives photo.jpg.
        request(base + "photo", null, "image/jpeg");
        until(() -> DownloadDao.getInstance().getFinishedItems().size() == 5);
        String dir = AppConfig.getInstance(app).getSavePath();
        for (String name : new String[]{"report 1.pdf", "shown.html", "tool.apk", "data", "photo.jpg"}) {
            // Every file must be SIZE bytes, the full served body.
            assertEquals(name, SIZE, new File(dir, name).length());
        }
        // a name of no known type keeps the MIME type, to be opened by it
        for (DownloadItem item : DownloadDao.getInstance().getFinishedItems()) {
            if (item.getName().equals("data")) {
                assertEquals("application/x-thing", item.getMimeType());
            }
        }
    }

    @Test
    public void typeByExtension() {
        // Matching ignores case ("a.APK" is APK). 3gp counts as video like mp4 and avi, and doc
        // counts as text. zip, a name without an extension and the empty name are all UNKNOWN.
        String[] names = {"a.APK", "b.mp4", "c.avi", "d.mp3", "e.txt", "f.doc", "g.jpg", "h.png", "i.zip", "noext", "", "j.3gp"};
        FileType[] types = {FileType.APK, FileType.MV, FileType.MV, FileType.MUSIC, FileType.TXT, FileType.TXT,
                FileType.PIC, FileType.PIC, FileType.UNKNOWN, FileType.UNKNOWN, FileType.UNKNOWN, FileType.MV};
        for (int i = 0; i < names.length; i++) {
            // getFileType returns the type's code, not the enum value.
            assertEquals(names[i], types[i].getCode(), FileTypeUtils.getFileType(names[i]));
        }
    }

    /** A stopped download resumes from what its file holds, or starts over when that cannot be trusted. */
    @Test
    public void resumeOffset() throws Exception {
        String dir = AppConfig.getInstance(app).getSavePath();
        long[][] cases = {
                // recorded size, recorded bytes, bytes in the file
                {SIZE, 40000, 50000}, // the file holds more: resume after it
                {SIZE, 40000, 30000}, // the file holds less: start over
                {-1, 0, 30000},       // size unknown: start over
                {SIZE, 40000, 40000}, // the server ignores the Range: the whole file from the start
        };
        // The expected Range for each case; an empty value means the download restarted from byte
        // zero with no Range.
        String[] ranges = {"bytes=50000-" + SIZE, "", "", "bytes=40000-" + SIZE};
        for (int i = 0; i < cases.length; i++) {
            File file = new File(dir, "part" + i + ".bin");
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.write(body(), 0, (int) cases[i][2]);
            }
            // Case 3 uses the "whole/" path, where the server ignores the Range, and the file must
            // still come out equal to the full body.
            DownloadItem item = new DownloadItem(app, base + (i == 3 ? "whole/" : "") + file.getName());
            item.setFileSize(cases[i][0]);
            item.setDownloadedBytes(cases[i][1]);
            // run is called directly on the test thread, so the download has ended before the
            // asserts below.
            new DownloadRunnable(app, item).run();
            // Only the last request's Range is checked, the one this case made.
            assertEquals(ranges[i], RANGES.get(RANGES.size() - 1));
            assertArrayEquals(body(), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void destroyingTheServiceStopsItsDownloads() throws Exception {
        GATE.drainPermits();
        GATE.release(1);
        // With no disposition and no type, the name "held.zip" comes from the url.
        request(base + "held.zip", null, null);
        File file = new File(AppConfig.getInstance(app).getSavePath(), "held.zip");
        until(() -> file.length() > 0);
        // One permit lets a first part land; after destroy the gate is opened, and 300 ms later
        // the file must still be short of SIZE.
        destroy();
        GATE.release(1000);
        Thread.sleep(300);
        assertTrue(file.length() < SIZE);
    }

    @Test
    public void aFailedDownloadIsShownFailed() throws Exception {
        request(base + "missing/gone.zip", null, null);
        until(() -> "Download failed".equals(ticker()));
        // The failed task stays in the manager's list, marked paused and not ok, rather than being
        // removed.
        DownloadItem task = DownloadManager.getInstance(app).getTasks().get(0);
        assertTrue(task.isPaused());
        assertFalse(task.isDownloadOk());
    }

    @Test
    public void wifiOnlyAsksBeforeDownloadingOffWifi() throws Exception {
        PrefsManager.getInstance(app).getEditor().putBoolean("download_wifi_only", true).apply();
        // Wifi-only turned on while a mobile network is active makes the service ask before it
        // fetches.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
        MainActivity main = start();
        FileOrDownloadActivity screen = openDownloads(main);
        request(base + "song.mp3", null, "audio/mpeg");
        until(() -> ShadowAlertDialog.getLatestDialog() != null);
        File file = new File(AppConfig.getInstance(app).getSavePath(), "song.mp3");
        // The dialog is up before the file is created; the positive button then downloads it in
        // full.
        assertFalse(file.exists());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> file.length() == SIZE);

        // with no screen left to ask on, the download waits paused and fetches nothing
        screen.finish();
        main.finish();
        request(base + "other.mp3", null, "audio/mpeg");
        DownloadItem task = DownloadManager.getInstance(app).getTasks().get(0);
        until(task::isPaused);
        Thread.sleep(300);
        // RANGES still holds only the first download's request, so the paused download never
        // reached the server.
        assertEquals(1, RANGES.size());
    }
}
