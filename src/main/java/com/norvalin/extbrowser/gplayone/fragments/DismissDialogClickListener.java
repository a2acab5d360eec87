/*
 * A dialog button handler that closes the dialog and does nothing else; the fragment reference is
 * not used.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BookmarkFragment fragment;

    DismissDialogClickListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
