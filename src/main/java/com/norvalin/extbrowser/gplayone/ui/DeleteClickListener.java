/*
 * Feeds the delete confirmation of ChildBookMarkList. The selection it builds stays in the
 * activity's fields, where DialogConfirmListener later deletes each entry of selectedItems.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

/**
 * Collects the checked rows, noting whether folders and links are among them, and asks to
 * confirm.
 */
class DeleteClickListener implements View.OnClickListener {
    final ChildBookMarkList activity;

    DeleteClickListener(ChildBookMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing the list and both flags first stops a previous tap's selection from carrying
        // over. With nothing checked, confirmDelete still runs with an empty list and both flags
        // false.
        activity.selectedItems.clear();
        activity.hasFolderSelected = false;
        activity.hasBookmarkSelected = false;
        for (BookMarkTable table : activity.items) {
            if (table.isChecked) {
                activity.selectedItems.add(table);
                if (table.IsDir) {
                    activity.hasFolderSelected = true;
                } else {
                    activity.hasBookmarkSelected = true;
                }
            }
        }
        activity.confirmDelete();
    }
}
