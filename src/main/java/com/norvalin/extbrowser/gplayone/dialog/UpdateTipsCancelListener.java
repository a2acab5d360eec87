/*
 * Cancel-button handler that finishes the update activity without starting any download.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.view.View;

class UpdateTipsCancelListener implements View.OnClickListener {
    final UpdateTipsDialog dialog;

    UpdateTipsCancelListener(UpdateTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.finish();
    }
}
