/*
 * Opens the main activity's search bar with empty text and gives it focus, the same action as the
 * app grid's ad-container click.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

class ShowHomeClickListener implements View.OnClickListener {
    final MainLeftFragment fragment;

    ShowHomeClickListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.context.setSearchVisible(true, "", true);
        fragment.context.applySearchFocus(true);
    }
}
