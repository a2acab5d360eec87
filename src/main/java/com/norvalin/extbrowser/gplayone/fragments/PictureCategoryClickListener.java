package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

import com.norvalin.extbrowser.gplayone.ui.FileType;

/**
 * Opens the picture list. Repeat taps are dropped by openCategory until the fragment resumes.
 */
class PictureCategoryClickListener implements View.OnClickListener {
    final FileCategoryFragment fragment;

    PictureCategoryClickListener(FileCategoryFragment fileCategoryFragment) {
        this.fragment = fileCategoryFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openCategory(FileType.Picture);
    }
}
