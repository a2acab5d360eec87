/*
 * Opens the main activity's search-engine chooser when the fragment's menu view is clicked.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final MainLeftFragment fragment;

    MenuClickListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.context.showSearchEngineChoice();
    }
}
