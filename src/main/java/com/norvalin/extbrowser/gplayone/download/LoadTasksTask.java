/*
 * Reads unfinished download items from the DAO off the main thread. Back on the main thread, it
 * appends them paused to the manager's task list, after matching their recorded progress against
 * the partial file on disk.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.os.AsyncTask;

import java.io.File;
import java.util.List;

class LoadTasksTask extends AsyncTask<Void, Void, List<DownloadItem>> {
    private final DownloadManager downloadManager;

    LoadTasksTask(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    protected List<DownloadItem> doInBackground(Void... params) {
        return DownloadDao.getInstance().getUnfinishedItems();
    }

    @Override
    protected void onPostExecute(List<DownloadItem> result) {
        // Null entries are skipped; a null or empty result leaves the list untouched.
        if (result != null && result.size() > 0) {
            for (DownloadItem item : result) {
                if (item == null) {
                    continue;
                }
                // restored tasks start paused
                item.setPaused(true);
                // check fileName
                File currentFile = new File(item.getDirectory(), item.getName());
                // Same rules as the download runner: an unknown size discards the partial file, a
                // file shorter than recorded is deleted and the size reset to -1, and a longer
                // file raises recorded progress to its length.
                if (item.getFileSize() < 0) {
                    if (currentFile.length() > 0) {
                        currentFile.delete();
                        item.setDownloadedBytes(0);
                    }
                } else {
                    if (currentFile.length() < item.getDownloadedBytes()) {
                        currentFile.delete();
                        item.setDownloadedBytes(0);
                        item.setFileSize(-1);
                    } else if (currentFile.length() > item.getDownloadedBytes()) {
                        item.setDownloadedBytes(currentFile.length());
                    }
                }
                // Appended, so restored tasks come after any task added at the head in the
                // meantime.
                downloadManager.tasks.add(item);
            }
        }
    }
}
