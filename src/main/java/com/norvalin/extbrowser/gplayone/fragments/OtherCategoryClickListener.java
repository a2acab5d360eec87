package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

import com.norvalin.extbrowser.gplayone.ui.FileType;

/**
 * Opens the list of other files. Repeat taps are dropped by openCategory until the fragment resumes.
 */
class OtherCategoryClickListener implements View.OnClickListener {
    final FileCategoryFragment fragment;

    OtherCategoryClickListener(FileCategoryFragment fileCategoryFragment) {
        this.fragment = fileCategoryFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openCategory(FileType.Other);
    }
}
