/*
 * Handles the second row: dismisses the dialog, then reports position 1 with a null parent and id
 * -1 to the dialog's listener, if one is set.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.view.View;

class SingleChoiceSecondListener implements View.OnClickListener {
    final SingleChoiceDialog dialog;

    SingleChoiceSecondListener(SingleChoiceDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.itemSelectedListener != null) {
            dialog.itemSelectedListener.onItemSelected(null, v, 1, -1L);
        }
    }
}
