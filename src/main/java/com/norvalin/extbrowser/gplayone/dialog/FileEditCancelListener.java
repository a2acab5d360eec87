/*
 * Cancel-button handler that goes through the dialog's back-press handling, which closes the
 * rename activity without saving.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.view.View;

class FileEditCancelListener implements View.OnClickListener {
    final FileEditDialog dialog;

    FileEditCancelListener(FileEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onBackPressed();

    }
}
