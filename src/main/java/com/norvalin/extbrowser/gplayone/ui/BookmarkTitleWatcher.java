package com.norvalin.extbrowser.gplayone.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class BookmarkTitleWatcher implements TextWatcher {
    final AddBookMarkActivity activity;

    BookmarkTitleWatcher(AddBookMarkActivity addbookmarkactivity) {
        activity = addbookmarkactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {

        // Saving needs both fields to be non-empty. The URL field is read here because this
        // callback only sees the title.
        if(TextUtils.isEmpty(charsequence.toString()) || TextUtils.isEmpty(activity.urlEdit.getText())) {
        	// The clear button is hidden when the title is empty.
        	if(TextUtils.isEmpty(charsequence.toString()))
                activity.clearTitleButton.setVisibility(8);
            else
            	activity.clearTitleButton.setVisibility(0);
            activity.saveButton.setEnabled(false);
            activity.saveButton.setTextColor(activity.getResources().getColor(2131558457));
        } else {
            activity.clearTitleButton.setVisibility(0);
            activity.saveButton.setEnabled(true);
            activity.saveButton.setTextColor(activity.getResources().getColor(2131558526));
        }
    }
}
