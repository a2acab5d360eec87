/*
 * Update-button handler: starts the self-update download when the version data has a URL, then
 * finishes the activity either way, so a missing URL just closes it.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.view.View;

import com.norvalin.extbrowser.gplayone.download.DownloadManager;

class UpdateTipsDownloadListener implements View.OnClickListener {
    final UpdateTipsDialog dialog;

    UpdateTipsDownloadListener(UpdateTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.versionData.getDownloadUrl() != null) {
            DownloadManager.getInstance(dialog).startSelfUpdate(dialog.versionData.getDownloadUrl());
        }
        dialog.finish();
    }
}
