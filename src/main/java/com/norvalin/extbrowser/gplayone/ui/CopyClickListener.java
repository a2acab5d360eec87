/*
 * Click handler of the copy control. It reads the rows of the ChildBookMarkList it holds each time
 * its view is clicked.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

/**
 * Copies the URL of the checked link to the clipboard.
 */
class CopyClickListener implements View.OnClickListener {
    final ChildBookMarkList activity;

    CopyClickListener(ChildBookMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each checked link row is copied in list order. The clipboard keeps one primary clip, so
        // the last checked link wins, and a toast shows for each row. Folders and unchecked rows
        // are skipped, so with none checked the tap does nothing.
        for (BookMarkTable table : activity.items) {
            if (table.isChecked && !table.IsDir) {
                ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The row title becomes the clip label, and the URL is the copied text.
                clip.setPrimaryClip(ClipData.newPlainText(table.Title, table.Url));
                Toast.makeText(activity, R.string.toast_copy_success, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
