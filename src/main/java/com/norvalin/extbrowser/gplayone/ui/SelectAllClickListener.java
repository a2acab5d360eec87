/*
 * Tap handler that flips the isChecked flag of the held ChildBookMarkList rows, then redraws the
 * adapter.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

/**
 * Checks every row, or unchecks them all when every row is already checked.
 */
class SelectAllClickListener implements View.OnClickListener {
    final ChildBookMarkList activity;

    SelectAllClickListener(ChildBookMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts true, so an empty list counts as all checked and both loops do nothing.
        boolean allChecked = true;
        for (BookMarkTable table : activity.items) {
            allChecked &= table.isChecked;
        }
        // For example, with three rows and two of them checked, allChecked is false, so all three
        // become checked. A second tap then unchecks all of them.
        for (BookMarkTable table : activity.items) {
            table.isChecked = !allChecked;
        }
        activity.childAdapter.setData(activity.items, true);
    }
}
