/*
 * Runnable that closes SearchActivity when run, so a finish can be posted to run later.
 */
package com.norvalin.extbrowser.gplayone.ui;

class SearchActivityFinishRunnable implements Runnable {

    private final SearchActivity activity;

    SearchActivityFinishRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No result is set here, unlike SearchActivityResultRunnable.
        activity.finish();
    }

}
