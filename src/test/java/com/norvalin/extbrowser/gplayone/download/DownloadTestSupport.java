package com.norvalin.extbrowser.gplayone.download;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.DownloadListAdapter;
import com.norvalin.extbrowser.gplayone.ui.FileOrDownloadActivity;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For the download tests: a loopback file server (Range, 404, held by a gate) and the
 * app's download service fed with the commands the app sends it.
 */
public class DownloadTestSupport {
    public static final int SIZE = 120000;
    /** The Range headers received, in order ("" for none). */
    public static final List<String> RANGES = new CopyOnWriteArrayList<>();
    /** One permit for each 8 KB the server may send; a test drains it to hold a download. */
    public static final Semaphore GATE = new Semaphore(0);
    private static HttpServer server;
    private static ServiceController<DownLoadService> service;

    /**
     * Base URL of the file server: base + "name" serves SIZE bytes; "missing/name" is a 404;
     * "whole/name" ignores the Range.
     */
    public static synchronized String serve() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/files/", DownloadTestSupport::file);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    public static byte[] body() {
        byte[] b = new byte[SIZE];
        for (int i = 0; i < SIZE; i++) {
            b[i] = (byte) (i * 31 + i / 256);
        }
        return b;
    }

    private static void file(HttpExchange e) throws IOException {
        String range = e.getRequestHeaders().getFirst("Range");
        RANGES.add(range == null ? "" : range);
        if (e.getRequestURI().getPath().contains("/missing/")) {
            e.sendResponseHeaders(404, -1);
            e.close();
            return;
        }
        byte[] b = body();
        int from = 0, to = SIZE - 1, status = 200;
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m != null && m.matches() && !e.getRequestURI().getPath().contains("/whole/")) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(to, Integer.parseInt(m.group(2)));
            }
            status = 206;
            e.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + SIZE);
        }
        e.sendResponseHeaders(status, to - from + 1);
        try (OutputStream out = e.getResponseBody()) {
            for (int i = from; i <= to; i += 8192) {
                GATE.acquire();
                out.write(b, i, Math.min(8192, to + 1 - i));
                out.flush();
            }
        } catch (IOException | InterruptedException ignored) {
            // the app closed the connection (pause)
        }
    }

    /**
     * A fresh start for each test: storage mounted, a fast server, and the download singletons
     * (kept in statics by the app) dropped, as in a new process.
     */
    public static void reset() throws Exception {
        HomeTestSupport.closeWindows();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GATE.drainPermits();
        GATE.release(1000000);
        RANGES.clear();
        service = null;
        for (Class<?> c : new Class<?>[]{DownloadManager.class, DownloadNotifier.class, DownloadListAdapter.class,
                FileOrDownloadActivity.class, MainActivity.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The app from its launcher. */
    public static MainActivity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return main;
    }

    /** The menu panel's Downloads button, and the screen it starts. */
    public static FileOrDownloadActivity openDownloads(MainActivity main) {
        main.findViewById(R.id.button_toolbar).performClick();
        main.findViewById(R.id.button_download).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        FileOrDownloadActivity screen = Robolectric.buildActivity(FileOrDownloadActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the commands started for DownLoadService to the one service, as the system would. */
    public static void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> pending = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            pending.add(next);
        }
        for (Intent intent : pending) {
            if (intent.getComponent().getClassName().equals(DownLoadService.class.getName())) {
                if (service == null) {
                    service = Robolectric.buildService(DownLoadService.class, intent).create();
                }
                service.withIntent(intent).startCommand(0, 0);
            }
            idle();
        }
        idle();
    }

    /** Destroys the service, as the system does once it is stopped. */
    public static void destroy() {
        service.destroy();
        service = null;
    }

    /** Lets n more chunks go after a pause of 600 ms (the app reports progress at most every 500 ms). */
    public static void release(int n) throws InterruptedException {
        Thread.sleep(600);
        GATE.release(n);
    }

    /** Delivers commands until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        deliver();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(30);
            deliver();
        }
    }
}
