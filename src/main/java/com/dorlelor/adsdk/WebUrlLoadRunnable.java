/*
 * Holds an activity and a URL, and when run loads that URL into the activity's webView field.
 */
package com.dorlelor.adsdk;

final class WebUrlLoadRunnable implements Runnable {

    private SearchResultActivity activity;
    private String url;

    WebUrlLoadRunnable(SearchResultActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        activity.webView.loadUrl(this.url);
    }
}
