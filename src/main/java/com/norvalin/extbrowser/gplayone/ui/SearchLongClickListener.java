/*
 * Long-press handler that opens SearchActivity's search-engine dialog.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class SearchLongClickListener implements View.OnLongClickListener {

    private final SearchActivity activity;

    SearchLongClickListener(SearchActivity act) {
        activity = act;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showEngineDialog();
        // Returning true consumes the long press, so no click or context menu follows it.
        return true;
    }
}
