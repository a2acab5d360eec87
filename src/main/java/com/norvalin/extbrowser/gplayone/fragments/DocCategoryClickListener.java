package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

import com.norvalin.extbrowser.gplayone.ui.FileType;

/**
 * Opens the document list. Repeat taps are dropped by openCategory until the fragment resumes.
 */
class DocCategoryClickListener implements View.OnClickListener {
    final FileCategoryFragment fragment;

    DocCategoryClickListener(FileCategoryFragment fileCategoryFragment) {
        this.fragment = fileCategoryFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openCategory(FileType.Doc);
    }
}
