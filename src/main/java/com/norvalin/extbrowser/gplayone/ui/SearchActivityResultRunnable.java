/*
 * Runnable that ends SearchActivity with RESULT_OK, so the caller's result handler sees success.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;

class SearchActivityResultRunnable implements Runnable {

    private final SearchActivity activity;

    SearchActivityResultRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The result must be set before finish() for the caller to receive it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
