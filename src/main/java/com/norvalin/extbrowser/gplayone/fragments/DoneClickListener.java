package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

/**
 * Leaves edit mode through the host, which reloads the list.
 */
class DoneClickListener implements View.OnClickListener {
    final BookmarkFragment fragment;

    DoneClickListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.resetCompleteButton();
    }
}
