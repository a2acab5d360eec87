package com.norvalin.extbrowser.gplayone.fragments;

import android.content.Intent;
import android.view.View;

/**
 * Opens another screen from the bookmark page: the older bookmark list or the home shortcut pages.
 */
class OpenScreenClickListener implements View.OnClickListener {
    final BookmarkFragment fragment;
    final Class<?> screen;

    OpenScreenClickListener(BookmarkFragment fragment, Class<?> screen) {
        this.fragment = fragment;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.context, screen));
    }
}
