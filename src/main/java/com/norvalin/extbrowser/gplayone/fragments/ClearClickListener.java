/*
 * Click handler that asks the download fragment's adapter to delete whichever entries it currently
 * has marked as selected.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    ClearClickListener(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.adapter.deleteSelected();
    }
}
