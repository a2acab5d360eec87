/*
 * Handles the first row: dismisses the dialog, then reports position 0 with a null parent and id
 * -1 to the dialog's listener, if one is set.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.view.View;

class SingleChoiceFirstListener implements View.OnClickListener {
    final SingleChoiceDialog dialog;

    SingleChoiceFirstListener(SingleChoiceDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.itemSelectedListener != null) {
            dialog.itemSelectedListener.onItemSelected(null, v, 0, -1L);
        }
    }
}
