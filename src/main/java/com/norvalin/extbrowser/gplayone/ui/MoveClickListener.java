package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.view.View;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

/**
 * Opens the folder picker (type 1, which moves the row itself) for the checked row; the result
 * comes back with request code 1001.
 */
class MoveClickListener implements View.OnClickListener {
    final ChildBookMarkList activity;

    MoveClickListener(ChildBookMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (BookMarkTable table : activity.items) {
            if (table.isChecked) {
                Intent intent = new Intent(activity, BookMarkFolderList.class);
                intent.putExtra("type", 1);
                intent.putExtra("ID", table.id);
                activity.startActivityForResult(intent, 1001);
            }
        }
    }
}
