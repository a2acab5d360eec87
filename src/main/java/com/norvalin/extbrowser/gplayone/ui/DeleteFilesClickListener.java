package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.data.ChooseState;
import com.norvalin.extbrowser.gplayone.data.SiteEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete button of the file list: sends message 102 (delete) for each chosen entry. A copy is
 * walked because the handler removes the entries from the list.
 */
class DeleteFilesClickListener implements View.OnClickListener {
    final FileManagerItemActivity activity;

    DeleteFilesClickListener(FileManagerItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        List<SiteEntry> entries = new ArrayList<SiteEntry>(activity.files);
        for (SiteEntry entry : entries) {
            if (entry.getState() == ChooseState.CHOOSED.getValue()) {
                activity.handler.obtainMessage(102, entry).sendToTarget();
            }
        }
    }
}
