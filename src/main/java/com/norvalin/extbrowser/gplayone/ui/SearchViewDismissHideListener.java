/*
 * Click handler for a SearchView dialog's confirm button, which closes the dialog, erases history
 * and removes focus from the search input.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;

class SearchViewDismissHideListener implements View.OnClickListener {

    private final SearchView view;
    /**
     * This is the dialog to close; it is passed in because the listener does not create it.
     */
    private final CustomDialog dlg;

    SearchViewDismissHideListener(SearchView view, CustomDialog dlg) {
        this.view = view;
        this.dlg = dlg;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog first, then clears history and calls setInputFocus(false).
        dlg.dismiss();
        view.clearHistory();
        view.setInputFocus(false);
    }
}
