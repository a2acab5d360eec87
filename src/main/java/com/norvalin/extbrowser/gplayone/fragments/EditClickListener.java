package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

/**
 * Enters edit mode through the host, so its complete button follows.
 */
class EditClickListener implements View.OnClickListener {
    final BookmarkFragment fragment;

    EditClickListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.showCompleteState();
    }
}
