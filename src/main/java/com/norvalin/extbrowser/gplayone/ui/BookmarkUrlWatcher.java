/*
 * Keeps the URL field's clear button and the save button in step with the typed URL. Save is
 * enabled, with white text, only when both the URL and title fields are non-empty; otherwise it is
 * disabled in the normal colour. The clear button is shown whenever the URL is non-empty.
 * BookmarkTitleWatcher does the same for the title.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.norvalin.extbrowser.gplayone.R;

class BookmarkUrlWatcher implements TextWatcher {
    final AddBookMarkActivity activity;

    BookmarkUrlWatcher(AddBookMarkActivity addbookmarkactivity) {
        activity = addbookmarkactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        // The title field is read at this moment. For example, URL "x" with an empty title shows
        // the clear button but keeps save disabled.
        if(TextUtils.isEmpty(charsequence.toString()) || TextUtils.isEmpty(activity.titleEdit.getText())) {
            if(TextUtils.isEmpty(charsequence.toString()))
                activity.clearUrlButton.setVisibility(View.GONE);
            else
                activity.clearUrlButton.setVisibility(View.VISIBLE);
            activity.saveButton.setEnabled(false);
            activity.saveButton.setTextColor(activity.getResources().getColor(R.color.normal));
        } else {
            activity.clearUrlButton.setVisibility(View.VISIBLE);
            activity.saveButton.setEnabled(true);
            activity.saveButton.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }
}
