/*
 * Touch listener for SearchActivity that never consumes the event, so the view's normal touch
 * handling always runs.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.MotionEvent;
import android.view.View;

class SearchActivityTouchListener implements View.OnTouchListener {

    private final SearchActivity activity;

    SearchActivityTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false passes the touch on to the view itself and any later handlers.
        return false;
    }
}
