/*
 * Click handler that dismisses the CustomDialog it was built with, whichever view was clicked.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    DismissDialogListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
