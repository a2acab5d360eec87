/*
 * Runs downloads as a started Android service. Intents sent to onStartCommand carry an action that
 * either creates a new DownloadItem (from a DownloadRequest or a self-update URL) or passes an
 * existing item to a lifecycle callback. Each started download gets a DownloadRunnable, which is
 * submitted to a cached thread pool and recorded in runningTasks under the item's task key. That
 * key is the file name, so a later task with the same name replaces the earlier one in the map.
 * Callbacks post numbered messages to DownloadHandler for notification changes, and they forward
 * state to DownloadManager and DownloadDao. The executor and the click receiver exist only after
 * onCreate.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

public class DownLoadService extends Service {

    /**
     * Set to the service itself in onCreate and read by DownloadHandler; it is null before
     * onCreate runs.
     */
    Context appContext;

    /**
     * Built during field initialisation, so the handler binds to the looper of the thread that
     * constructs the service. The what codes sent to it are 0 start, 2 success, 3 failed, 4 paused
     * and 5 resumed.
     */
    private Handler handler = new DownloadHandler(this);

    /**
     * Keyed by getTaskKey(), which is the file name. resumeDownload deactivates the previous
     * runnable before replacing it; the other start paths simply overwrite the entry.
     */
    private Map<String, DownloadRunnable> runningTasks = new HashMap<String, DownloadRunnable>();

    private ExecutorService executor;
    private NotificationClickReceiver notificationReceiver;
    /**
     * Loaded from resources in onCreate and shown as a toast by checkStorage.
     */
    private String storageErrorText;

    // 监听notification被用户点击
    private void registerNotificationReceiver() {
        // DownloadNotifier puts this same action into each notification's content PendingIntent,
        // so tapping a download notification reaches NotificationClickReceiver.
        IntentFilter intentFilter = new IntentFilter("com.norvalin.extbrowser.gplayone.notification.intent");
        notificationReceiver = new NotificationClickReceiver();
        // From Android 13 (API 33), a receiver registered at runtime takes an export flag. Not
        // exported means broadcasts from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, intentFilter);
        }
    }

    /**
     * Only the SD card mount state decides the result. On failure a short toast shows
     * storageErrorText, and the caller abandons the request.
     */
    private boolean checkStorage(String url) {
        if (!StorageUtils.isSdCardMounted()) {
            Toast.makeText(this, storageErrorText, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Starts an item that already exists, as used by the exception_reload action. If the DAO holds
     * a row with the same name, DownloadManager shows a delete confirmation and null is returned.
     * Otherwise the start notification and broadcast go out before the runnable is submitted and
     * registered.
     */
    public DownloadItem startDownloadItem(DownloadItem item) {
        if (DownloadDao.getInstance().itemExists(item)) {
            DownloadManager.getInstance(appContext).showDeleteConfirm(item);
            item = null;
        } else {
            DownloadRunnable task = null;
            onDownloadStart(item);
            task = new DownloadRunnable(this, item);
            executor.execute(task);
            runningTasks.put(item.getTaskKey(), task);
            DownloadManager.getInstance(appContext).addTask(item);
        }
        return item;
    }

    /**
     * 添加下载任务
     */
    public DownloadItem addDownloadTask(DownloadRequest downloadRequest) {
        // Returns null when storage is unavailable or when an item with the final file name
        // already exists; otherwise it returns the started item. The name is settled before the
        // duplicate check because itemExists matches on name. It passes through three stages:
        // URL-derived default, Content-Disposition filename, then MIME and URL fixes.
        DownloadItem item = null;
        String url = downloadRequest.getUrl();
        String mimeType = downloadRequest.getMimeType();
        String contentDisposition = downloadRequest.getContentDisposition();

        if (checkStorage(url)) {
            item = createDownloadItem(url);
            // Only the first header element is read, and only when its token is attachment. For
            // example, attachment; filename="a%20b.zip" goes through setName, which URL-decodes it
            // to "a b.zip". An inline disposition keeps the URL-derived name.
            if (!TextUtils.isEmpty(downloadRequest.getContentDisposition())) {
                BasicHeader contentDispositionHeader = new BasicHeader("Content-Disposition", contentDisposition);
                HeaderElement[] headerElements = contentDispositionHeader.getElements();
                if (headerElements.length > 0) {
                    HeaderElement headerElement = headerElements[0];
                    if (headerElement.getName().equalsIgnoreCase("attachment")) {
                        NameValuePair fileName = headerElement.getParameterByName("filename");
                        if (fileName != null) {
                            item.setName(fileName.getValue());
                        }
                    }
                }
            }
            // These fixes run only when FileTypeUtils cannot classify the current name. A jpeg
            // MIME type appends .jpg, so "photo" becomes "photo.jpg". The local name still holds
            // the name from before that suffix.
            if (FileTypeUtils.getFileType(item.getName()) == FileType.UNKNOWN.getCode()) {
                String name = item.getName();
                if ("image/jpeg".equals(mimeType)) {
                    item.setName(name + ".jpg");
                }
                if (!TextUtils.isEmpty(mimeType)) {
                    item.setMimeType(mimeType);
                }
                // The URL is matched for .apk anywhere, including the query. If the current name
                // is non-empty and lacks .apk, the last path segment replaces it, but only when
                // the URL path itself ends in .apk. Example: a path /files/app.apk followed by a
                // query gives "app.apk". A path not ending in .apk leaves the name unchanged.
                if (url.contains(".apk")) {
                    if (!TextUtils.isEmpty(name)
                            && !name.endsWith(".apk")) {
                        try {
                            URL urlObject = new URL(url);
                            String fileName = urlObject.getPath();
                            if (fileName.endsWith(".apk")) {
                                name = fileName.substring(fileName.lastIndexOf("/") + 1);
                                item.setName(name);
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The outcome matches startDownloadItem: an existing name triggers the delete
            // confirmation and a null return, so callers must handle null.
            if (DownloadDao.getInstance().itemExists(item)) {
                DownloadManager.getInstance(this).showDeleteConfirm(item);
                item = null;
            } else {
                // The reloaded flag is copied from the request before the item starts.
                item.setReloaded(downloadRequest.isReloaded());
                DownloadRunnable task;
                onDownloadStart(item);
                task = new DownloadRunnable(this, item);
                executor.execute(task);

                runningTasks.put(item.getTaskKey(), task);
                DownloadManager.getInstance(this).addTask(item);
            }

        }
        return item;
    }

    /**
     * Unlike addDownloadTask, an existing item with the same name is removed rather than
     * confirmed. Its notification is cancelled, its DAO rows and file are deleted, and an
     * unfinished one is dropped from DownloadManager's tasks. A fresh self-update download then
     * starts. Nothing happens when storage is unavailable.
     */
    public void downloadSelfUpdate(String url) {
        DownloadRunnable task;
        DownloadItem item;
        item = createDownloadItem(url);
        item.setSelfUpdate(true);
        if (checkStorage(url)) {

            if (DownloadDao.getInstance().itemExists(item)) {
                List<DownloadItem> downloadItems = new ArrayList<DownloadItem>();
                // Candidates are DownloadManager's in-memory tasks plus the finished DAO rows; the
                // first whose task key equals the new item's is taken.
                downloadItems.addAll(DownloadManager.getInstance(appContext).getTasks());
                downloadItems.addAll(DownloadDao.getInstance().getFinishedItems());
                DownloadItem existItem = null;
                for (final Iterator<DownloadItem> i = downloadItems.iterator(); i.hasNext(); ) {
                    DownloadItem child = i.next();
                    if (child != null && child.getTaskKey().equals(item.getTaskKey()
                    )) {
                        existItem = child;
                        existItem.setRunning(false);
                        DownloadNotifier.getInstance(appContext).cancelDownloadNotification(existItem.getName());
                        downloadItems.clear();
                        // deleteItem matches by url or name, so this can remove more than one row.
                        DownloadDao.getInstance().deleteItem(existItem);
                        File file = existItem.getFile();
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        break;
                    }
                }
                if (existItem != null) {
                    if (!existItem.isDownloadOk()) {
                        DownloadManager.getInstance(appContext).removeTask(existItem);
                    }
                }
            }
            onDownloadStart(item);
            task = new DownloadRunnable(this, item);
            executor.execute(task);
            runningTasks.put(item.getTaskKey(), task);
            DownloadManager.getInstance(this).addTask(item);
        }
    }

    public DownloadItem createDownloadItem(String url) {
        return new DownloadItem(this, url);
    }

    /**
     * Restarts from the instance DownloadManager holds for this item rather than from the one
     * passed in. The item is not added to DownloadManager again.
     */
    public void reloadDownload(DownloadItem downloadItem) {
        DownloadItem finishDownloadItem = DownloadManager.getInstance(appContext).findTask(downloadItem);
        DownloadRunnable task;
        onDownloadStart(finishDownloadItem);
        task = new DownloadRunnable(this, finishDownloadItem);
        executor.execute(task);
        runningTasks.put(finishDownloadItem.getTaskKey(), task);
    }

    /**
     * Posts what=5 so the handler refreshes the notification. It then deactivates any runnable
     * already registered under the key before a new runnable, built from DownloadManager's
     * instance, replaces it in the map. The method is synchronized on the service, so concurrent
     * resumes run one at a time.
     */
    public synchronized void resumeDownload(DownloadItem downloadItem) {
        Message msg = handler.obtainMessage();
        msg.obj = downloadItem.getName();
        msg.what = 5;
        msg.sendToTarget();

        DownloadRunnable oldTask = null;
        oldTask = runningTasks.get(downloadItem.getTaskKey());
        if (oldTask != null) {
            oldTask.setActive(false);
        }
        DownloadItem pauseItem = DownloadManager.getInstance(appContext).findTask(downloadItem);
        DownloadRunnable task;
        task = new DownloadRunnable(this, pauseItem);
        executor.execute(task);
        runningTasks.put(pauseItem.getTaskKey(), task);
    }

    /**
     * Posts what=0 with the file name so DownloadHandler creates a fresh start notification, then
     * broadcasts the start through DownloadManager. Every path that builds a new runnable calls
     * this first, except resumeDownload.
     */
    public void onDownloadStart(DownloadItem item) {
        Message msg = handler.obtainMessage();
        msg.obj = item.getName();
        msg.what = 0;
        msg.sendToTarget();
        DownloadManager.getInstance(appContext).broadcastStart(item);
    }

    /**
     * The message carries the whole item, not just its name, because the handler reads
     * isSelfUpdate and the directory to choose between installing and showing the dialog.
     * Persistence and runningTasks removal happen only when DownloadManager still finds the item.
     */
    public void onDownloadSuccess(DownloadItem downloadItem) {
        TCAgent.onEvent(this, "Download_Event", downloadItem.getUrl());
        Message msg = handler.obtainMessage();
        msg.obj = downloadItem;
        msg.what = 2;
        msg.sendToTarget();

        DownloadItem successItem = DownloadManager.getInstance(appContext).findTask(downloadItem);

        if (successItem != null) {
            successItem.setDownloadOk(DownloadOutcome.SUCCESS.getValue());
            // Stored in milliseconds; getFinishedItems orders by this column, newest first.
            successItem.setFinishDate(System.currentTimeMillis());
            DownloadDao.getInstance().updateItem(successItem);
            DownloadManager.getInstance(appContext).onTaskSuccess(successItem);
            runningTasks.remove(downloadItem.getTaskKey());
        }
    }

    /**
     * Unlike success, no DAO update is made here; the runnable is dropped from runningTasks after
     * the failure broadcast.
     */
    public void onDownloadFailed(DownloadItem downloadItem) {
        Message msg = handler.obtainMessage();
        msg.obj = downloadItem.getName();
        msg.what = 3;
        msg.sendToTarget();
        DownloadManager.getInstance(appContext).broadcastFailed(downloadItem);
        runningTasks.remove(downloadItem.getTaskKey());
    }

    /**
     * The runnable stays in runningTasks, so resumeDownload can later find it and deactivate it.
     */
    public void onDownloadPaused(DownloadItem currentItem) {
        Message msg = handler.obtainMessage();
        msg.obj = currentItem.getName();
        msg.what = 4;
        msg.sendToTarget();
        DownloadManager.getInstance(this).broadcastPause(currentItem);
    }

    /**
     * A null item is ignored; otherwise the item goes out as a DownloadManager update broadcast.
     */
    public void updateDownload(DownloadItem item) {
        if (item != null) {
            item.setDownloadedBytes(item.getDownloadedBytes());
            DownloadManager.getInstance(this).broadcastUpdate(item);
        }
    }

    /**
     * Reached through the notify action; a key with no registered runnable does nothing.
     */
    public void stopDownload(DownloadItem downloadItem) {
        DownloadRunnable task = runningTasks.get(downloadItem.getTaskKey());
        if (task != null) {
            task.wakeUp();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started through intents; binding returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // A cached pool creates threads on demand, so the number of simultaneous downloads is not
        // capped here.
        executor = Executors.newCachedThreadPool();
        storageErrorText = this.getResources().getString(
                R.string.storage_error);
        registerNotificationReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notificationReceiver != null) {
            appContext.unregisterReceiver(notificationReceiver);
        }
        // Every registered runnable is flagged inactive. Then shutdownNow interrupts running pool
        // threads and discards queued ones.
        for (DownloadRunnable task : runningTasks.values()) {
            task.setActive(false);
        }
        executor.shutdownNow();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    // 接收服务启动时传送的intent
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored. The install_apk check stands apart from the chain below, so
        // such an intent also reaches the final else branch, where no action matches.
        if (intent != null) {
            String action = intent.getAction();//获得类型
            if ("com.norvalin.extbrowser.gplayone.install_apk".equals(action)) {
                // The extra holds a file path; DownloadManager installs the APK from it.
                String fileName = intent.getStringExtra("key_install_apk");
                File file = new File(fileName);
                DownloadManager.getInstance(appContext).installApk(appContext, file);
            }
            if ("com.norvalin.extbrowser.gplayone.download.start".equals(action)) {
                DownloadRequest requestItem = (DownloadRequest) intent.getSerializableExtra("key_download_add_task");
                addDownloadTask(requestItem);
            } else if ("com.norvalin.extbrowser.gplayone.self_update".equals(action)) {
                String url = intent.getStringExtra("key_self_update");
                downloadSelfUpdate(url);
            } else {
                DownloadItem currentItem = (DownloadItem) intent.getSerializableExtra("key_download_item");

                if ("com.norvalin.extbrowser.gplayone.download.start".equals(action)) {
                    onDownloadStart(currentItem);
                } else if ("com.norvalin.extbrowser.gplayone.download.update".equals(action)) {
                    updateDownload(currentItem);
                } else if ("com.norvalin.extbrowser.gplayone.download.success".equals(action)) {
                    onDownloadSuccess(currentItem);
                } else if ("com.norvalin.extbrowser.gplayone.download.pause".equals(action)) {
                    onDownloadPaused(currentItem);
                } else if ("com.norvalin.extbrowser.gplayone.download.resume".equals(action)) {
                    resumeDownload(currentItem);
                } else if ("com.norvalin.extbrowser.gplayone.download.failed".equals(action)) {
                    onDownloadFailed(currentItem);
                } else if ("com.norvalin.extbrowser.gplayone.download.reload".equals(action)) {
                    reloadDownload(currentItem);
                } else if ("com.norvalin.extbrowser.gplayone.download.exception_reload".equals(action)) {
                    startDownloadItem(currentItem);
                } else if ("com.norvalin.extbrowser.gplayone.download.notify".equals(action)) {
                    stopDownload(currentItem);
                } else if ("com.norvalin.extbrowser.gplayone.download.cancel".equals(action)) {
                    // cancel only removes the runnable from runningTasks.
                    runningTasks.remove(currentItem.getTaskKey());
                }
            }
        }
        // Service's default result is START_STICKY for current target SDKs, which is why a null
        // intent can arrive above after the system restarts the service.
        return super.onStartCommand(intent, flags, startId);
    }

}
