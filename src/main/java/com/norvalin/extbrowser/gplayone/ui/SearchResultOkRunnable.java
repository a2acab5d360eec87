/*
 * Runnable that sets RESULT_OK on SearchActivity and finishes it, for posting to a handler.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;

class SearchResultOkRunnable implements Runnable {

    private final SearchActivity activity;

    SearchResultOkRunnable(SearchActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        // The result has to be set before finish() for the caller to see it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
