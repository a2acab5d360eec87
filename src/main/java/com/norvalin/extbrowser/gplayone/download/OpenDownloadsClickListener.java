/*
 * Click handler on the bottom download dialog: dismisses that dialog, then starts the download
 * list activity with the manager's stored context.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.content.Intent;
import android.view.View;

import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;
import com.norvalin.extbrowser.gplayone.ui.FileOrDownloadActivity;

class OpenDownloadsClickListener implements View.OnClickListener {
    private final DownloadManager downloadManager;
    private final CustomDialog dialog;

    OpenDownloadsClickListener(DownloadManager downloadManager,CustomDialog dialog) {
        this.downloadManager = downloadManager;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Dismissed first, so the dialog does not stay over the new activity.
        dialog.dismiss();

        Intent intent = new Intent();
        intent.setClass(this.downloadManager.context, FileOrDownloadActivity.class);
        this.downloadManager.context.startActivity(intent);
    }
}
