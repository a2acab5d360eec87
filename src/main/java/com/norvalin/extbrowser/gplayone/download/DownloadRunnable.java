/*
 * Downloads one task's URL into its save directory on a worker thread, resuming with an HTTP Range
 * request when the size is known and progress is recorded. Before starting it checks connectivity.
 * Under the Wi-Fi-only setting on another network, it blocks on its own monitor until the dialog
 * shown on the UI thread by ShowNetworkDialogRunnable sets cancelRequested and notifies it. Every
 * state change is reported by starting DownLoadService with an action and the task as an extra.
 * The loop runs only while the runnable's active flag and the task's running flag both stay set
 * and the task is not paused, so clearing either flag or pausing the task stops it.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.webkit.CookieManager;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.DownloadListAdapter;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.norvalin.extbrowser.gplayone.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadRunnable implements Runnable {
    private String url;
    private String fileName;
    private File saveDir;
    Context context;
    /**
     * Bytes read per loop step, 4 KB.
     */
    private final int bufferSize = 1024 * 4;
    /**
     * Message used when the save directory is missing or the target file resolves outside it.
     */
    private String stoppedMessage;
    DownloadItem task;
    /**
     * Filled in on the UI thread by ShowNetworkDialogRunnable.
     */
    AlertDialog.Builder dialogBuilder;
    /**
     * WebView cookies for the URL, captured at construction and sent as the cookie request header.
     */
    private String cookie;
    /**
     * Set by the network dialog listeners, which then notify this runnable, the monitor that run
     * waits on.
     */
    boolean cancelRequested;
    /**
     * Cleared by setActive or failTask; together with the task's running flag it decides
     * isRunning.
     */
    private boolean active = true;

    DownloadRunnable(Context context, DownloadItem task) {
        this.context = context;
        this.task = task;
        // The task counts as running from construction, before run starts.
        this.task.setRunning(true);
        this.url = task.getUrl();
        this.fileName = task.getName();
        this.saveDir = task.getDirectoryFile();
        CookieManager cookieManager = CookieManager.getInstance();
        this.cookie = cookieManager.getCookie(url);
        this.stoppedMessage = this.context.getResources().getString(R.string.tip_download_stopped);
    }

    /**
     * Stops the loop, saves the task, marks it paused with the error text and reports the failed
     * action to the service.
     */
    private void failTask(String message) {
        setActive(false);
        DownloadDao.getInstance().updateItem(task);
        task.setPaused(true);
        task.setErrorMessage(message);
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.extbrowser.gplayone.download.failed");
        intent.putExtra("key_download_item", this.task);
        context.startService(intent);
    }

    private void notifyUpdate() {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.extbrowser.gplayone.download.update");
        intent.putExtra("key_download_item", this.task);
        context.startService(intent);
    }

    private void notifySuccess() {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.extbrowser.gplayone.download.success");
        intent.putExtra("key_download_item", this.task);
        context.startService(intent);
    }

    private void notifyPause() {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.extbrowser.gplayone.download.pause");
        intent.putExtra("key_download_item", this.task);
        context.startService(intent);
    }

    private void notifyCancel() {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.extbrowser.gplayone.download.cancel");
        intent.putExtra("key_download_item", this.task);
        context.startService(intent);
    }

    /**
     * Releases a thread blocked in run's wait on this object; notify must be called while holding
     * this monitor.
     */
    public void wakeUp() {
        synchronized (this) {
            this.notify();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Compares canonical paths and adds a trailing separator to the base, so "/dl" does not accept
     * "/dl2/x". Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isRunning() {
        return active && task.isRunning();
    }

    public void run() {
        // A value of -1 means no connection: only a toast is shown and the task is left as it is.
        int type = NetworkUtils.getNetworkType(this.context);
        if (type == -1) {
            MainActivity.instance.runOnUiThread(new ShowToastRunnable(this));
        } else {
            // In Wi-Fi-only mode on a non-Wi-Fi network, the user is asked first, but only while
            // the download list adapter exists and the task was not just reloaded; otherwise the
            // reload mark is cleared and the download goes ahead.
            if (AppConfig.getInstance(this.context).isWifiOnly() && type != ConnectivityManager.TYPE_WIFI) {
                if (DownloadListAdapter.instance != null && !this.task.isReloaded()) {
                    this.task.setReloaded(false);
                    MainActivity.instance.runOnUiThread(new ShowNetworkDialogRunnable(this));
                    // wait until the user answers the dialog
                    synchronized (this) {
                        try {
                            // Woken by either dialog listener or by wakeUp; an interrupt also ends
                            // the wait, leaving cancelRequested as it was.
                            this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    this.task.setReloaded(false);
                }
            }

            // Set by the pause button, or when no activity is available to show the dialog.
            if (!this.cancelRequested) {
                if (saveDir == null) {
                    failTask(stoppedMessage);
                } else {
                    if (isRunning()) {
                        HttpURLConnection connection = null;
                        RandomAccessFile file = null;
                        BufferedInputStream bis = null;
                        File dst = new File(saveDir, fileName);
                        // A file name such as "../x.apk" resolves outside saveDir and fails the
                        // task before anything is opened.
                        if (!isInsideDir(saveDir, dst)) {
                            failTask(stoppedMessage);
                            return;
                        }

                        // Brings recorded progress in line with the file on disk. Without a known
                        // size no Range can be sent, so leftover bytes are deleted. A file shorter
                        // than recorded (say 4000 against 5000) is deleted and the size reset to
                        // -1; a longer one (6000 against 5000) sets progress to 6000.
                        if (task.getFileSize() < 0) {
                            if (dst.length() > 0) {
                                dst.delete();
                                task.setDownloadedBytes(0);
                            }
                        } else {
                            if (dst.length() < task.getDownloadedBytes()) {
                                dst.delete();
                                task.setDownloadedBytes(0);
                                task.setFileSize(-1);
                            } else if (dst.length() > task.getDownloadedBytes()) {
                                task.setDownloadedBytes(dst.length());
                            }
                        }
                        try {
                            URL requestUrl = new URL(url);
                            connection = (HttpURLConnection) requestUrl.openConnection();
                            // Identity encoding keeps the content length and the written bytes in
                            // raw file bytes.
                            connection.setRequestProperty("Accept-Encoding", "identity");
                            connection.setRequestProperty("cookie", cookie);
                            if (task.getFileSize() >= 0) {
                                // Example: 6000 bytes done of 10000 sends "bytes=6000-10000".
                                connection.setRequestProperty("Range", "bytes=" + task.getDownloadedBytes() + "-"
                                        + task.getFileSize());
                            }
                            InputStream inputStream = connection.getInputStream();
                            // A server that ignores the Range answers 200 with the whole body,
                            // which is then written from the start.
                            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                task.setDownloadedBytes(0);
                            }

                            // Mode "rwd" writes file content synchronously to storage, and seeking
                            // to the recorded progress places a resumed body after the bytes
                            // already on disk.
                            file = new RandomAccessFile(dst, "rwd");
                            file.seek(task.getDownloadedBytes());
                            // The length is -1 when the server sends none; it becomes the task
                            // size only when no size is known yet, and is saved at once.
                            int len = connection.getContentLength();
                            if (task.getFileSize() <= 0) {
                                task.setFileSize(len);
                                DownloadDao.getInstance().updateItem(task);
                            }
                            bis = new BufferedInputStream(inputStream);

                            byte[] buf = new byte[bufferSize];
                            long downloaded = task.getDownloadedBytes();
                            long lastCheckTime = System.currentTimeMillis();
                            // Stops when the runnable or the task stops running, the task is
                            // paused, or the stream ends; all three are checked before each read.
                            while (isRunning() && !task.isPaused() && (len = bis.read(buf)) != -1) {
                                file.write(buf, 0, len);
                                downloaded += len;
                                task.setDownloadedBytes(downloaded);
                                // Progress is sent at most about every 500 ms, not on every
                                // buffer.
                                if ((System.currentTimeMillis() - lastCheckTime) > 500) {
                                    lastCheckTime = System.currentTimeMillis();
                                    notifyUpdate();
                                }
                            }
                            // Saved however the loop ended.
                            DownloadDao.getInstance().updateItem(task);
                            // Complete when the known positive size is reached; success is not
                            // sent again for a task already marked done.
                            if (task.getDownloadedBytes() >= task.getFileSize() && task.getFileSize() > 0) {
                                if (!task.isDownloadOk()) {
                                    notifySuccess();
                                }
                            } else if (isRunning()) {
                                if (task.isPaused()) {
                                    notifyPause();
                                } else if (task.getDownloadedBytes() > 0 && task.getDownloadedBytes() == dst.length() && task.getFileSize() < 0) {
                                    notifySuccess();
                                }
                            } else if (!task.isRunning()) {
                                notifyCancel();
                            }
                        } catch (MalformedURLException e) {
                            Log.d(">>>>>>>>>", "run: 暂停线程1");
                            failTask(e.getMessage());
                        } catch (IOException e) {
                            Log.d(">>>>>>>>>", "run: 暂停线程2");
                            failTask(e.getMessage());
                        } finally {
                            if (bis != null) {
                                try {
                                    bis.close();
                                } catch (IOException e) {
                                }
                            }
                            if (file != null) {
                                try {
                                    file.close();
                                } catch (IOException e) {
                                }
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }

                }
            }
        }
    }
}
