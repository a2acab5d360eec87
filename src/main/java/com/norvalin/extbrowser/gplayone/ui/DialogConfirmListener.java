package com.norvalin.extbrowser.gplayone.ui;

import android.content.DialogInterface;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

/**
 * Deletes the selected rows, each folder with everything under it, and reloads the folder.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final ChildBookMarkList activity;

    DialogConfirmListener(ChildBookMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        for (BookMarkTable table : activity.selectedItems) {
            table.deleteTree();
        }
        activity.loadChildren();
    }
}
