/*
 * Runs on the UI thread to ask whether a download may go on over a non-Wi-Fi network. It builds
 * the dialog on the download list activity if that is active, otherwise on the main activity if it
 * is not finishing. The two buttons answer through NetworkDialogCancelListener and
 * NetworkDialogContinueListener, which set the downloader's cancelRequested flag and notify the
 * thread waiting in run.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.app.AlertDialog;
import android.content.Intent;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.ui.FileOrDownloadActivity;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

class ShowNetworkDialogRunnable implements Runnable {
    final DownloadRunnable downloader;

    ShowNetworkDialogRunnable(DownloadRunnable downloader) {
        this.downloader = downloader;
    }

    public void run() {
        // The download list screen is preferred when it is in front.
        if (FileOrDownloadActivity.instance != null && FileOrDownloadActivity.instance.isActive()) {
            this.downloader.dialogBuilder = new AlertDialog.Builder(FileOrDownloadActivity.instance);
        } else if (MainActivity.instance != null && !MainActivity.instance.isFinishing()) {
            this.downloader.dialogBuilder = new AlertDialog.Builder(MainActivity.instance);
        } else {
            // With neither activity available nobody can answer: the task is paused and its waiting
            // thread released through the service.
            this.downloader.task.setPaused(true);
            this.downloader.cancelRequested = true;
            Intent intent = new Intent(this.downloader.context, DownLoadService.class);
            intent.setAction("com.norvalin.extbrowser.gplayone.download.notify");
            intent.putExtra("key_download_item", this.downloader.task);
            this.downloader.context.startService(intent);
            return;
        }
        this.downloader.dialogBuilder.setTitle(this.downloader.context.getString(R.string.tip_tips));
        // The message is the no-Wi-Fi prompt, a line break, then the task name followed by " ?".
        this.downloader.dialogBuilder.setMessage(this.downloader.context.getResources().getString(R.string.tip_now_no_wifi) + "\n" + this.downloader.task.getName() + " ?");
        // The negative button pauses the download; the positive button continues it.
        this.downloader.dialogBuilder.setNegativeButton(this.downloader.context.getString(R.string.tip_pause_download),new NetworkDialogCancelListener(this));
        this.downloader.dialogBuilder.setPositiveButton(this.downloader.context.getString(R.string.ok),new NetworkDialogContinueListener(this));
        this.downloader.dialogBuilder.create().show();
    }
}
