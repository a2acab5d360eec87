/*
 * Pause button of the non-Wi-Fi dialog: pauses the task and refreshes the visible download list.
 * It then sets cancelRequested and wakes the download thread, so run returns without downloading.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.content.DialogInterface;

import com.norvalin.extbrowser.gplayone.adapters.DownloadListAdapter;
import com.norvalin.extbrowser.gplayone.ui.FileOrDownloadActivity;

class NetworkDialogCancelListener implements DialogInterface.OnClickListener {
    private final ShowNetworkDialogRunnable parent;

    NetworkDialogCancelListener(ShowNetworkDialogRunnable parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.downloader.task.setPaused(true);
        if (DownloadListAdapter.instance != null && FileOrDownloadActivity.instance.isActive()) {
            DownloadListAdapter.instance.notifyDataSetChanged();
        }
        // Set before notify so the woken thread sees the cancel; notify needs the downloader's
        // monitor.
        this.parent.downloader.cancelRequested = true;
        synchronized (this.parent.downloader) {
            this.parent.downloader.notify();
        }
    }
}
