/*
 * Opens the host activity's search bar with empty text and gives it focus when the grid fragment's
 * ad container is clicked.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

class AppGridAddClickListener implements View.OnClickListener {
    final AppGridFragment fragment;

    AppGridAddClickListener(AppGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.setSearchVisible(true, "", true);
        fragment.activity.applySearchFocus(true);
    }
}
