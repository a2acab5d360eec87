/*
 * Keeps one process-wide list of download tasks, restores unfinished ones from the DAO in the
 * background when first created, and forwards start, resume and self-update requests to
 * DownLoadService as intents. The broadcast methods and onTaskSuccess send broadcasts only while
 * broadcastEnabled is true. The context from the first getInstance call is kept for every intent,
 * broadcast and dialog until setContext replaces it. Dialogs appear only when that context is an
 * Activity that is not finishing. stop halts the service and drops the singleton, so the next
 * getInstance builds a fresh manager and reloads the tasks.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManager {
    /**
     * Created lazily by getInstance and set back to null by stop.
     */
    private static DownloadManager instance;

    /**
     * Gate for every broadcast method; while it is false, onTaskSuccess removes the finished task
     * instead of announcing it.
     */
    private boolean broadcastEnabled = false;
    /**
     * addTask inserts at index 0, so newest tasks sit at the front, while LoadTasksTask appends
     * restored tasks; LoadTasksTask and ReloadTaskClickListener change this list directly.
     */
    List<DownloadItem> tasks = new ArrayList<DownloadItem>();
    Context context;

    private DownloadManager(Context context) {
        super();
        this.context = context;

        // Restored tasks arrive later in onPostExecute, so right after construction the list may
        // still be empty.
        new LoadTasksTask(this).execute();
    }

    /**
     * Once the instance exists, later calls ignore their context argument; use setContext to
     * change the stored one.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void reset() {

    }

    /**
     * open the package installer for the given apk file
     */
    public void installApk(Context context, File apk) {
        // A null or missing file is ignored without any message.
        if (apk != null && apk.exists()) {

            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // Needed to start an activity from a context that is not an Activity, such as a
            // service.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A file URI with the APK MIME type, so the system package installer handles it.
            installIntent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        }
    }

    /**
     * add task.
     *
     */
    public void addTask(DownloadItem task) {
        if (task != null) {
            // Saved through the DAO first, then placed at the head of the in-memory list; a null
            // task does nothing.
            DownloadDao.getInstance().saveItem(task);
            tasks.add(0,task);
        }

    }

    /**
     * replace a exist task with a new task
     */
    public void replaceTask(DownloadItem oldTask, DownloadItem task) {
        // The lookup relies on DownloadItem equality; when oldTask is absent the list is left
        // unchanged.
        int index = tasks.indexOf(oldTask);
        if (index >= 0) {
            tasks.set(index, task);
        }
    }

    public void startSelfUpdate(String url) {
        // DownLoadService receives the URL in the key_self_update extra under this action.
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.extbrowser.gplayone.self_update");
        intent.putExtra("key_self_update", url);
        context.startService(intent);
    }

    public void setBroadcastEnabled(boolean isEnabled) {
        this.broadcastEnabled = isEnabled;
    }

    /**
     * Takes the last path segment and drops any query. Only when a percent sign remains does it
     * URL-decode the name and keep what follows the last slash or backslash. Example:
     * ".../a%20b.apk?x=1" gives "a%20b.apk", then "a b.apk"; ".../..%2Fx.apk" decodes to
     * "../x.apk" and is cut to "x.apk".
     */
    public String getFileName(String url) {

        String fileName = url.substring(url.lastIndexOf("/") + 1);
        int j = fileName.indexOf("?");
        // The check is j > 0, so a segment that starts with "?" is kept whole.
        if (j > 0) {
            fileName = fileName.substring(0, j);
        }
        if (!TextUtils.isEmpty(fileName) && fileName.contains("%")) {
            try {
                fileName = URLDecoder.decode(fileName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // On failure the undecoded name is kept and is still trimmed below.
                e.printStackTrace();
            }
            // Decoding can produce new separators, so the name is cut again after the last one.
            int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
            if (sep >= 0) {
                fileName = fileName.substring(sep + 1);
            }
        }
        return fileName;
    }

    public List<DownloadItem> getTasks() {
        return tasks;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Matches by task key, not identity; entries with an empty key never match, and only the first
     * match is removed.
     */
    public void removeTask(DownloadItem task) {
        Iterator<DownloadItem> it = tasks.iterator();
        DownloadItem found = null;
        while (it.hasNext()) {
             found = it.next();
            String key = found.getTaskKey();
            if(!TextUtils.isEmpty(key) && key.equals(task.getTaskKey())){
                break;
            }else{
                // Reset so that running off the end without a match leaves found null.
                found = null;
            }
        }

        if (found != null) {
            tasks.remove(found);
        }
    }

    /**
     * 获取文件保存目录
     */
    public String getSavePath(Context context) {
        return AppConfig.getInstance(context).getSavePath();
    }

    /**
     * broadcast task start
     */
    public void broadcastStart(DownloadItem task) {
        // This broadcast carries no task extra.
        if (isBroadcastEnabled()) {
            Intent intent = new Intent("com.norvalin.extbrowser.gplayone.download.start");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Scans a copy of tasks and returns true as soon as one task is not paused; an empty list
     * gives false.
     */
    public boolean hasUnfinished() {
        boolean hasUnfinished = false;
        List<DownloadItem> files = new ArrayList<DownloadItem>();
        files.addAll(tasks);

        DownloadItem item = null;
        Iterator<DownloadItem> iterator = files.iterator();
        while (iterator.hasNext()) {
            item = iterator.next();
            if (!item.isPaused()) {
                hasUnfinished = true;
                break;
            }
        }
        files.clear();
        return hasUnfinished;
    }

    /**
     * show a bottom dialog that opens the download list
     */
    public void showDownloadDialog() {
        // Does nothing unless the stored context is an Activity that is not finishing, since a
        // dialog needs a live window.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View main = inflater.inflate(R.layout.broadcast_download, null);
            CustomDialog dialog = new CustomDialog.Builder(context).setContentView(main).setStyle(R.style.transparentFrameWindowStylePopupAnimation).create();
            // Tapping the message dismisses the dialog and opens the download list activity.
            main.findViewById(R.id.tv_download_msg).setOnClickListener(new OpenDownloadsClickListener(this,dialog));
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // With bottom gravity, y is an offset up from the bottom edge.
            p.y = 200;    //新位置Y坐标
            dialog.getWindow().setAttributes(p);     //设置生效
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * send success message, or remove the task by key when broadcasts are disabled.
     */
    public void onTaskSuccess(DownloadItem task) {
        // With broadcasts off, the finished task is dropped from the list by key right here.
        if (isBroadcastEnabled()) {
            Intent intent = new Intent("com.norvalin.extbrowser.gplayone.download.success");
            intent.putExtra("key_download_item", task);
            context.sendBroadcast(intent);
        } else {
            removeTask(task);
        }
    }

    public void broadcastFailed(DownloadItem task) {
        if (isBroadcastEnabled()) {
            Intent intent = new Intent("com.norvalin.extbrowser.gplayone.download.failed");
            intent.putExtra("key_download_item", task);
            context.sendBroadcast(intent);
        }
    }

    public boolean isBroadcastEnabled() {
        return broadcastEnabled;
    }

    /**
     * Clearing the singleton means the next getInstance rebuilds the list from the DAO.
     */
    public void stop() {
        context.stopService(new Intent(context, DownLoadService.class));
        instance = null;
    }

    public void broadcastPause(DownloadItem task) {
        if (isBroadcastEnabled()) {
            Intent intent = new Intent("com.norvalin.extbrowser.gplayone.download.pause");
            intent.putExtra("key_download_item", task);
            context.sendBroadcast(intent);
        }
    }

    public void broadcastUpdate(DownloadItem task) {
        if (isBroadcastEnabled()) {
            Intent intent = new Intent("com.norvalin.extbrowser.gplayone.download.update");
            intent.putExtra("key_download_item", task);
            context.sendBroadcast(intent);

        }
    }

    /**
     * Only hands the task to DownLoadService under the resume action.
     */
    public synchronized void resumeTask(DownloadItem task) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.extbrowser.gplayone.download.resume");
        intent.putExtra("key_download_item", task);
        context.startService(intent);
    }

    /**
     * Returns the first non-null entry whose key equals the given task's key, or null. Each listed
     * item needs a non-null key, because its key is the receiver of equals.
     */
    public DownloadItem findTask(DownloadItem task) {
        DownloadItem item = null;
        Iterator<DownloadItem> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            item = iterator.next();
            if(item != null){
                if (item.getTaskKey().equals(task.getTaskKey())) {
                        break;
                }
            }
            // Cleared on each miss, so the loop ends with null when nothing matches.
            item=null;
        }
        return item;
    }

    /**
     * A confirmation the user cannot dismiss without a button. OK deletes the existing copy of the
     * task and restarts it through ReloadTaskClickListener; the neutral button does nothing. It is
     * shown only for a live Activity context.
     */
    public void showDeleteConfirm(final DownloadItem task) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.alert));
            builder.setMessage(context.getString(R.string.tips_deleted_download_data));
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.ok), new ReloadTaskClickListener(this,task));
            builder.setNeutralButton(context.getString(R.string.cancel), new NoOpClickListener(this));
            builder.create().show();
        }
    }
}
