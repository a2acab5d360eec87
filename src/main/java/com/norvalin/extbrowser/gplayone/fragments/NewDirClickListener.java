/*
 * Starts the folder-creation screen with type 0 and parent id "1", using request code 1000, so the
 * host activity receives the result.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.content.Intent;
import android.view.View;

import com.norvalin.extbrowser.gplayone.ui.CreateBookMarkDirActivity;

class NewDirClickListener implements View.OnClickListener {
    final BookmarkFragment fragment;

    NewDirClickListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, CreateBookMarkDirActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("ParentID", "1");
        fragment.activity.startActivityForResult(intent, 1000);
    }
}
