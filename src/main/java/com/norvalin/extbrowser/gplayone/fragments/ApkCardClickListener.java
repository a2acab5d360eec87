package com.norvalin.extbrowser.gplayone.fragments;

import android.content.Intent;
import android.view.View;

import com.norvalin.extbrowser.gplayone.ui.FileManagerActivity;

/**
 * The file manager card of the files tab: opens FileManagerActivity (categories of the download
 * folder, and the folder chooser).
 */
class ApkCardClickListener implements View.OnClickListener {
    final FileCategoryFragment fragment;

    ApkCardClickListener(FileCategoryFragment fileCategoryFragment) {
        this.fragment = fileCategoryFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.context, FileManagerActivity.class));
    }
}
