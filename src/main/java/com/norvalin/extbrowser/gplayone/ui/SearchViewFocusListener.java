/*
 * Switches SearchView between its editing and idle layouts as the search input gains or loses
 * focus. With focus, hot words resume and the history lists replace the hint. Without focus, hot
 * words pause and the keyboard is hidden.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class SearchViewFocusListener implements View.OnFocusChangeListener {

    private final SearchView view;

    SearchViewFocusListener(SearchView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.resumeHotWords();
            view.hintText.setVisibility(View.GONE);
            view.recentHistoryList.setVisibility(View.VISIBLE);
            view.matchedHistoryList.setVisibility(View.VISIBLE);
        } else {
            view.pauseHotWords();
            // Hiding the keyboard here means leaving the field also closes it.
            view.setKeyBoardVisible(false);
            view.hintText.setVisibility(View.VISIBLE);
            view.recentHistoryList.setVisibility(View.GONE);
            view.matchedHistoryList.setVisibility(View.GONE);
        }
    }
}
