/*
 * Opens the main activity's news page when the news section header is clicked.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

class NewsHeaderClickListener implements View.OnClickListener {
    final MainLeftFragment fragment;

    NewsHeaderClickListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.context.openNewsPage();
    }
}
