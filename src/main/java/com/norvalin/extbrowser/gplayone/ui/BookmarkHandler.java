package com.norvalin.extbrowser.gplayone.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Message 101 (sent after copy, open, reload and back in edit mode) leaves edit mode.
 */
class BookmarkHandler extends Handler {
    final BookmarkActivity activity;

    BookmarkHandler(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            activity.exitEditMode();
        }
        super.handleMessage(msg);
    }
}
