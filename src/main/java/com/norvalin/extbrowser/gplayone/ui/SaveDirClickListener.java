package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

import java.util.List;

/**
 * Saves the folder: type 0 creates it under parentId; otherwise the folder bookMarkId takes the
 * new name, parent and level, and the rows under it are renumbered. A folder of the same name
 * already in that parent is refused.
 */
class SaveDirClickListener implements View.OnClickListener {
    final CreateBookMarkDirActivity activity;

    SaveDirClickListener(CreateBookMarkDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameInput.getText().toString().trim();
        List<BookMarkTable> same = BookMarkTable.queryBookMarkByTitleAndUrlAndParentID(name, "", activity.parentId);
        boolean exists = same != null && same.size() > 0
                && (activity.type == 0 || !same.get(0).id.equals(activity.bookMarkId));
        if (exists) {
            Toast.makeText(activity, R.string.module_aready_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.type == 0) {
            BookMarkTable.createBookMark(name, "", activity.parentId, true, activity.index, false);
        } else {
            List<BookMarkTable> rows = BookMarkTable.queryDataByID(activity.bookMarkId);
            if (rows != null && rows.size() > 0) {
                BookMarkTable folder = rows.get(0);
                folder.Title = name;
                folder.ParentID = activity.parentId;
                folder.Index = activity.index;
                folder.createNavData();
                activity.updateChildrenIndex(activity.bookMarkId, activity.bookMarkId, activity.index);
            }
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
