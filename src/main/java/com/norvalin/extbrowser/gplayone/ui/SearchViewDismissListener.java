/*
 * Click handler that only closes the given dialog, for its cancel button, and leaves SearchView
 * untouched.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;

class SearchViewDismissListener implements View.OnClickListener {

    private final SearchView view;
    private final CustomDialog dlg;

    SearchViewDismissListener(SearchView view, CustomDialog dlg) {
        this.view = view;
        this.dlg = dlg;
    }

    @Override
    public void onClick(View v) {
        // Nothing else changes, so this dismisses the dialog with no side effect.
        dlg.dismiss();
    }
}
