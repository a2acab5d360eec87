/*
 * Neutral button of the delete confirmation; it does nothing, and the AlertDialog dismisses itself
 * on any button press.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    private final DownloadManager downloadManager;

    NoOpClickListener(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
