/*
 * Click handler for SearchActivity's clear button. Its only action is to reset the text-selection
 * state to none.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    SearchClearClickListener(SearchActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Stored as an ordinal, so NONE is 0.
        activity.selectionState = SearchSelectMode.NONE.ordinal();
    }
}
