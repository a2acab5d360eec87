/*
 * Opens the main activity's video page when the video section header is clicked.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

class VideoHeaderClickListener implements View.OnClickListener {
    final MainLeftFragment fragment;

    VideoHeaderClickListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.context.openVideoPage();
    }
}
