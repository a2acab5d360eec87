/*
 * Applies the chosen destination folder for a bookmark. A visible root folder view means the root
 * folder, parent id "1"; otherwise the checked entry in the folder list is used. In edit mode
 * (mode 1) it moves the stored bookmark itself and finishes with RESULT_OK. If a bookmark with the
 * same title and URL is already in the target, it shows a toast and keeps the screen open. In any
 * other mode it returns the old and new ids to the caller in an Intent.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

import java.util.List;

class FolderConfirmClickListener implements View.OnClickListener {

    final BookMarkFolderList folderList;
    FolderConfirmClickListener(BookMarkFolderList folderList) {
        this.folderList = folderList;
    }

    @Override
    public void onClick(final View view) {
        if (folderList.rootFolderView.getVisibility() == View.VISIBLE) {// 选中 root 文件夹
            if (folderList.mode == 1) { // edit
                List<BookMarkTable> oldList = BookMarkTable.queryDataByID(folderList.bookmarkId);
                // If the bookmark id is not found, nothing happens and the screen stays open.
                if (null != oldList && oldList.size() > 0) {
                    List<BookMarkTable> bookMarks = BookMarkTable.queryBookMarkByTitleAndUrlAndParentID(oldList.get(0).Title, oldList.get(0).Url, "1");
                    if (bookMarks != null && bookMarks.size() != 0) {
                        Toast.makeText(folderList, folderList.getResources().getString(R.string.module_aready_exists), Toast.LENGTH_SHORT).show();
                    } else {
                        // Placed first (index 0) in the root, then createNavData is called on the
                        // changed record.
                        oldList.get(0).ParentID = "1";
                        oldList.get(0).Index = 0;
                        oldList.get(0).createNavData();
                        folderList.setResult(Activity.RESULT_OK);
                        folderList.finish();
                    }
                }
            } else {
                Intent intent = new Intent();
                // OldID carries the bookmark id that was passed in; ID carries the target folder
                // id.
                intent.putExtra("OldID", folderList.bookmarkId);
                intent.putExtra("ID", "1");
                folderList.setResult(Activity.RESULT_OK, intent);
                folderList.finish();
            }
        } else {
            for (BookMarkTable table : folderList.folders) {
                // Null entries and unchecked folders are skipped.
                if (null != table && table.isChecked) {
                    if (folderList.mode == 1) {// 编辑书签
                        List<BookMarkTable> oldList = BookMarkTable.queryDataByID(folderList.bookmarkId);
                        // The target folder's own record must exist as well. Its Index plus one
                        // becomes the moved bookmark's Index; for example, a target at Index 4
                        // gives Index 5.
                        List<BookMarkTable> reciverList = BookMarkTable.queryDataByID(table.id);
                        if (null != oldList && null != reciverList && oldList.size() > 0 && reciverList.size() > 0) {
                            // The duplicate check uses the target folder id as the parent.
                            List<BookMarkTable> bookMarks = BookMarkTable.queryBookMarkByTitleAndUrlAndParentID(oldList.get(0).Title, oldList.get(0).Url, table.id);
                            if (bookMarks != null && bookMarks.size() != 0) {
                                Toast.makeText(folderList, folderList.getResources().getString(R.string.module_aready_exists), Toast.LENGTH_SHORT).show();
                            } else {
                                oldList.get(0).ParentID = table.id;
                                oldList.get(0).Index = reciverList.get(0).Index + 1;
                                oldList.get(0).createNavData();
                                folderList.setResult(Activity.RESULT_OK);
                                folderList.finish();
                            }

                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("OldID", folderList.bookmarkId);
                        intent.putExtra("ID", table.id);
                        folderList.setResult(Activity.RESULT_OK, intent);
                        folderList.finish();
                    }
                }
            }
        }
    }

}
