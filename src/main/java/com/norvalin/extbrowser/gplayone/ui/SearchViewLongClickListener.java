/*
 * Long-press handler that opens SearchView's select dialog.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class SearchViewLongClickListener implements View.OnLongClickListener {

    private final SearchView view;

    SearchViewLongClickListener(SearchView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        view.showSelectDialog();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
