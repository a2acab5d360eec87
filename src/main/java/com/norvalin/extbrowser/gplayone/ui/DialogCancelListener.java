/*
 * Nothing happens beyond the dismiss. The rows' isChecked marks and selectedItems stay until
 * DeleteClickListener rebuilds them on the next tap.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.DialogInterface;

/**
 * Closes the delete dialog and keeps the selection.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    final ChildBookMarkList activity;

    DialogCancelListener(ChildBookMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
