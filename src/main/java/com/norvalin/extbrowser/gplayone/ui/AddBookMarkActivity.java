/*
 * Edits a bookmark's title, URL and folder. The title and URL fields are watched as they change,
 * and the clear, save, cancel and folder-row listeners get this activity. They read its
 * package-visible state: mode, bookmarkId, parentId and index. A folder picked in the folder
 * screen comes back through onActivityResult, which sets parentId and the level below that folder.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

import java.util.List;

/**
 * Adds a bookmark (extras "title" and "url"), or edits one when "type" is 1 ("ID" is the row,
 * "Index" its level). The folder defaults to the root "1"; PickFolderClickListener chooses
 * another, which comes back with request code 1001.
 */
public class AddBookMarkActivity extends Activity {

    EditText titleEdit;
    EditText urlEdit;
    View clearTitleButton;
    View clearUrlButton;
    TextView saveButton;
    private TextView folderView;
    Context context;
    /**
     * Root folder id used until another folder is picked.
     */
    String parentId = "1";
    String bookmarkId;
    /**
     * From extra "type": 0 by default (adding), 1 when editing an existing row.
     */
    int mode;
    /**
     * Level of the bookmark in the folder tree; 0 means directly under the root.
     */
    int index;

    /**
     * True when the title or the URL is empty.
     */
    boolean hasInvalidInput() {
        // Both values are trimmed first, so input of only spaces counts as empty.
        return TextUtils.isEmpty(titleEdit.getText().toString().trim())
                || TextUtils.isEmpty(urlEdit.getText().toString().trim());
    }

    /**
     * Moves the rows under oldId to newId, one level below index, and their rows in turn.
     */
    void relinkBookmark(String oldId, String newId, int index) {
        // Delegates to CreateBookMarkDirActivity, which does the row moves described above.
        CreateBookMarkDirActivity.updateChildrenIndex(oldId, newId, index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_book_mark_layout);
        context = this;
        Intent intent = getIntent();
        mode = intent.getIntExtra("type", 0);
        bookmarkId = intent.getStringExtra("ID");
        index = intent.getIntExtra("Index", 0);

        titleEdit = (EditText) findViewById(R.id.add_bookmark_title);
        urlEdit = (EditText) findViewById(R.id.add_bookmark_url);
        clearTitleButton = findViewById(R.id.add_bookmark_clear_title);
        clearUrlButton = findViewById(R.id.add_bookmark_clear_url);
        saveButton = (TextView) findViewById(R.id.add_bookmark_save);
        folderView = (TextView) findViewById(R.id.add_bookmark_folder);

        // The watchers are attached before the fields are prefilled, so the text set from the
        // extras also passes through them.
        titleEdit.addTextChangedListener(new BookmarkTitleWatcher(this));
        urlEdit.addTextChangedListener(new BookmarkUrlWatcher(this));
        titleEdit.setText(intent.getStringExtra("title"));
        urlEdit.setText(intent.getStringExtra("url"));

        clearTitleButton.setOnClickListener(new ClearTitleClickListener(this));
        clearUrlButton.setOnClickListener(new ClearUrlClickListener(this));
        saveButton.setOnClickListener(new SaveBookmarkClickListener(this));
        findViewById(R.id.add_bookmark_cancel).setOnClickListener(new FinishActivityClickListener(this));
        findViewById(R.id.add_bookmark_folder_row).setOnClickListener(new PickFolderClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            parentId = data.getStringExtra("ID");
            // Looks up the picked folder by its id to show its title and compute the level.
            List<BookMarkTable> folders = BookMarkTable.queryDataByID(parentId);
            if (folders != null && folders.size() > 0) {
                folderView.setText(folders.get(0).Title);
                // A bookmark sits one level below its folder: a folder at Index 2 puts the
                // bookmark at 3.
                index = folders.get(0).Index + 1;
            } else {
                // When no row matches the returned id, the folder label falls back to the bookmark
                // title string and the level to the root's 0.
                folderView.setText(R.string.bookmark_title);
                index = 0;
            }
        }
    }
}
