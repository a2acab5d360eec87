/*
 * OK handler of the delete confirmation: stops and deletes any existing copy of the task, then
 * adds the task afresh and asks DownLoadService to download it again under the reload action.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ReloadTaskClickListener implements DialogInterface.OnClickListener {
    private final DownloadManager downloadManager;
    private final DownloadItem task;

    ReloadTaskClickListener(DownloadManager downloadManager,DownloadItem task) {
        this.downloadManager = downloadManager;
        this.task = task;
    }

    /**
     * Looks for the first item with the same key among the in-memory tasks and the DAO's finished
     * items. A match is marked not running, its notification is cancelled, its record and file are
     * deleted, and it is dropped from the in-memory list unless it is already complete.
     */
    public void onClick(DialogInterface dialog, int which) {
        DownloadItem item = null;
        List<DownloadItem> files = new ArrayList<DownloadItem>();
        files.addAll(this.downloadManager.tasks);
        files.addAll(DownloadDao.getInstance().getFinishedItems());

        Iterator<DownloadItem> iterator = files.iterator();
        while (iterator.hasNext()) {
            item = iterator.next();
            if(item != null){
                if (item.getTaskKey().equals(task.getTaskKey())) {
                    item.setRunning(false);
                    DownloadNotifier.getInstance(this.downloadManager.context).cancelDownloadNotification(item.getName());
                    break;
                }
            }
            // Cleared on each miss, so when nothing matches item stays null and the deletion is
            // skipped.
            item=null;
        }
        files.clear();
        if (item != null) {
            DownloadDao.getInstance().deleteItem(item);
            File file = item.getFile();
            if(file != null && file.exists()){
                file.delete();
            }
        }
        if (item != null && !item.isDownloadOk()) {
            this.downloadManager.tasks.remove(item);
        }

        // Puts the task at the head of the list and saves it before the service is told to start
        // it.
        this.downloadManager.addTask(task);
        DownloadDao.getInstance().saveItem(task);

        //重新启动下载
        Intent intent = new Intent(this.downloadManager.context, DownLoadService.class);
        intent.setAction("com.norvalin.extbrowser.gplayone.download.reload");
        intent.putExtra("key_download_item", this.task);
        this.downloadManager.context.startService(intent);
    }
}
