/*
 * Handles the third row: dismisses the dialog, then reports position 2 with a null parent and id
 * -1 to the dialog's listener, if one is set.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.view.View;

class SingleChoiceThirdListener implements View.OnClickListener {
    final SingleChoiceDialog dialog;

    SingleChoiceThirdListener(SingleChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.itemSelectedListener != null) {
            dialog.itemSelectedListener.onItemSelected(null, v, 2, -1L);
        }
    }
}
