package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.BookMarkFolderAdapter;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder picker: the root row and every folder, each folder after its parent. Extras: "type"
 * (1 moves the bookmark "ID" itself; other types return "OldID" and the chosen "ID") and "ID".
 * Root is chosen while rootFolderView is visible; a folder whose id is "ID" starts checked.
 */
public class BookMarkFolderList extends Activity {

    View rootFolderView;
    List<BookMarkTable> folders = new ArrayList<BookMarkTable>();
    BaseAdapter adapter;
    int mode;
    String bookmarkId;

    private void addFolders(String parentId) {
        List<BookMarkTable> children = BookMarkTable.queryFolderByParent(parentId);
        if (children != null) {
            for (BookMarkTable folder : children) {
                folders.add(folder);
                addFolders(folder.id);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_folder_list_layout);
        mode = getIntent().getIntExtra("type", 0);
        bookmarkId = getIntent().getStringExtra("ID");

        rootFolderView = findViewById(R.id.folder_root_check);
        addFolders("1");
        for (BookMarkTable folder : folders) {
            if (folder.id.equals(bookmarkId)) {
                folder.isChecked = true;
                rootFolderView.setVisibility(View.GONE);
            }
        }
        BookMarkFolderAdapter folderAdapter = new BookMarkFolderAdapter(this);
        folderAdapter.setBookMarks(folders);
        adapter = folderAdapter;

        ListView list = (ListView) findViewById(R.id.folder_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new FolderItemClickListener(this));
        findViewById(R.id.folder_root).setOnClickListener(new FolderClearClickListener(this));
        findViewById(R.id.folder_confirm).setOnClickListener(new FolderConfirmClickListener(this));
        findViewById(R.id.folder_back).setOnClickListener(new BackClickListener(this));
    }
}
