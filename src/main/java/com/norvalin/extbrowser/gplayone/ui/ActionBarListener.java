package com.norvalin.extbrowser.gplayone.ui;

import com.norvalin.extbrowser.gplayone.callback.ActionCallback;

/**
 * Action button: "Edit" enters edit mode; in edit mode it selects all rows, or deselects them
 * when all are already selected.
 */
class ActionBarListener implements ActionCallback {
    final BookmarkActivity activity;

    ActionBarListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (!activity.editMode) {
            activity.enterEditMode();
        } else {
            activity.toggleSelectAll();
        }
    }
}
