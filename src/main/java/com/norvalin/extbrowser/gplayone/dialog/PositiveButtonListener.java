/*
 * Forwards a click to the builder's positive-button listener, passing the dialog and
 * BUTTON_POSITIVE. The builder's field is read at click time, so it must be set by then.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    PositiveButtonListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        builder.positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
