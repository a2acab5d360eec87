package com.norvalin.extbrowser.gplayone.ui;

import com.norvalin.extbrowser.gplayone.callback.ActionCallback;

/**
 * Title tap: leaves edit mode first, and closes the screen only when not editing.
 */
class BookmarkBackListener implements ActionCallback {
    final BookmarkActivity activity;

    BookmarkBackListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (activity.editMode) {
            activity.exitEditMode();
        } else {
            activity.finish();
        }
    }
}
