/*
 * The OK handler for the grid fragment's error dialog: it closes the dialog, then finishes the
 * host activity.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final AppGridFragment fragment;

    ExitDialogClickListener(AppGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.activity.finish();
    }
}
