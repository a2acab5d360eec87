/*
 * Continue button of the non-Wi-Fi dialog: refreshes the visible download list, clears
 * cancelRequested and wakes the waiting download thread, so run goes on with the download.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.content.DialogInterface;

import com.norvalin.extbrowser.gplayone.adapters.DownloadListAdapter;
import com.norvalin.extbrowser.gplayone.ui.FileOrDownloadActivity;

class NetworkDialogContinueListener implements DialogInterface.OnClickListener {
    private final ShowNetworkDialogRunnable parent;

    NetworkDialogContinueListener(ShowNetworkDialogRunnable parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (DownloadListAdapter.instance != null && FileOrDownloadActivity.instance.isActive()) {
            DownloadListAdapter.instance.notifyDataSetChanged();
        }
        // Cleared before waking so the woken thread proceeds; notify must hold the downloader's
        // monitor.
        this.parent.downloader.cancelRequested = false;
        synchronized (this.parent.downloader) {
            this.parent.downloader.notify();
        }
    }
}
