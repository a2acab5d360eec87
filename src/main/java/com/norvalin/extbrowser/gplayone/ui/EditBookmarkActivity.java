/*
 * The two fields start from the title and URL extras. A save tap writes the trimmed values through
 * BookmarkStore and, only on success, adds them to the Bookmark table, while cancel just finishes.
 * In edit mode the old title and URL select the provider row to update, and the old Bookmark row
 * is removed by its old URL before the new one is added. A failed write shows the already-exists
 * toast and keeps the screen open.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.Bookmark;
import com.norvalin.extbrowser.gplayone.providers.BookmarkContract;
import com.norvalin.extbrowser.gplayone.providers.BookmarkStore;

/**
 * Adds a bookmark to the bookmark provider, or edits one when EXTRA_ID_BOOKMARK_SERIAL is 103.
 * The entry is mirrored in the Bookmark table. RESULT_OK tells the caller to reload.
 */
public class EditBookmarkActivity extends Activity implements View.OnClickListener {

    private EditText titleEdit;
    private EditText urlEdit;
    private String oldTitle;
    private String oldUrl;
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_bookmark_activity);
        // Both extras may be absent when adding. getStringExtra then returns null, and
        // setText(null) leaves the fields empty.
        oldTitle = getIntent().getStringExtra("EXTRA_ID_BOOKMARK_TITLE");
        oldUrl = getIntent().getStringExtra("EXTRA_ID_BOOKMARK_URL");
        // Any other serial, or none (default 0), means a new bookmark.
        editing = getIntent().getIntExtra("EXTRA_ID_BOOKMARK_SERIAL", 0) == 103;
        titleEdit = (EditText) findViewById(R.id.edit_bookmark_title);
        urlEdit = (EditText) findViewById(R.id.edit_bookmark_url);
        titleEdit.setText(oldTitle);
        urlEdit.setText(oldUrl);
        ((TextView) findViewById(R.id.edit_bookmark_header)).setText(editing
                ? R.string.edit_bookmark : R.string.add_bookmark);
        findViewById(R.id.edit_bookmark_save).setOnClickListener(this);
        findViewById(R.id.edit_bookmark_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_bookmark_cancel) {
            finish();
            return;
        }
        String title = titleEdit.getText().toString().trim();
        String url = urlEdit.getText().toString().trim();
        // If the title or URL is empty after trimming, the tap does nothing and shows no message.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(BookmarkContract.TITLE, title);
        cv.put(BookmarkContract.URL, url);
        // CREATED is stored as the current epoch milliseconds in text form.
        cv.put(BookmarkContract.CREATED, String.valueOf(System.currentTimeMillis()));
        boolean saved;
        if (editing) {
            ContentValues original = new ContentValues();
            original.put(BookmarkContract.TITLE, oldTitle);
            original.put(BookmarkContract.URL, oldUrl);
            saved = BookmarkStore.updateBookmark(getContentResolver(), original, cv);
            if (saved) {
                // The old Bookmark row is dropped only after the provider update succeeds, so a
                // failed edit leaves the Bookmark table as it was.
                Bookmark.deleteByHref(oldUrl);
            }
        } else {
            saved = BookmarkStore.addBookmark(getContentResolver(), cv);
        }
        if (!saved) {
            // The same toast covers a failed add and a failed update.
            Toast.makeText(this, R.string.module_aready_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        Bookmark.addBookmark(title, url, false, false);
        setResult(RESULT_OK);
        finish();
    }
}
