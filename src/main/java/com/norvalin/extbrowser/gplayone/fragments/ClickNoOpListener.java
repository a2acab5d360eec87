/*
 * A click listener whose handler does nothing; attaching it makes the view consume clicks while
 * ignoring them.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

class ClickNoOpListener implements View.OnClickListener {
    final BookmarkFragment fragment;

    ClickNoOpListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        
    }
}
