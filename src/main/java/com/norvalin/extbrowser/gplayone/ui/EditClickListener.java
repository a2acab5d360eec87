package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.R;

/**
 * Enters edit mode (check marks and the edit bar), or leaves it by reloading the folder.
 */
class EditClickListener implements View.OnClickListener {
    final ChildBookMarkList activity;

    EditClickListener(ChildBookMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editMode) {
            activity.loadChildren();
        } else {
            activity.editMode = true;
            activity.childAdapter.setData(activity.items, true);
            activity.editContainer.setVisibility(View.VISIBLE);
            activity.editButton.setText(R.string.done);
        }
    }
}
