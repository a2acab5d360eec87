/*
 * Posted to the UI thread when run finds no network; shows a short toast with the no-network text,
 * using the downloader's context.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;

class ShowToastRunnable implements Runnable {
    private final DownloadRunnable downloader;

    ShowToastRunnable(DownloadRunnable downloader) {
        this.downloader = downloader;
    }

    public void run() {
        Toast.makeText(this.downloader.context, this.downloader.context.getResources().getString(R.string.tip_no_network), Toast.LENGTH_SHORT).show();
    }
}
