/*
 * Negative button of the missing-file dialog: it only dismisses the dialog, so the download item
 * and the list stay unchanged.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DownloadItemClickListener itemListener;

    CancelDialogListener(DownloadItemClickListener downloadItemClickListener) {
        this.itemListener = downloadItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
