/*
 * Lets the user browse folders below external storage and pick a download location, starting at
 * the storage root. currentPath is the shared state: showFolder renders it with a ".." row at
 * position 0, listSubFolders supplies only subfolders in which a temp file can be created, and
 * goUp and onItemClick change currentPath before rendering again. Going up from the storage root,
 * or from a folder with no parent, finishes the activity. The boolean extra "file" hides the OK
 * and Cancel buttons.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.IconListAdapter;
import com.norvalin.extbrowser.gplayone.data.FileItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangeDownloadPathActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * goUp compares against this same root path string to decide when to finish.
     */
    String currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    private ListView folderList;

    private IconListAdapter folderAdapter;

    private boolean hideButtons = false;

    Button cancelButton;

    Button okButton;

    TextView pathView;

    /**
     * Row 0 is always the ".." entry with a null path; when listSubFolders returns null it is the
     * only row. A new adapter is built for each folder and the list scrolls back to the top.
     */
    private void showFolder(final String path) {
        List<FileItem> result = new ArrayList<FileItem>();
        List<FileItem> sub = listSubFolders(path);

        FileItem backFolder = new FileItem("..", null,
                R.drawable.ic_folder_upload);
        pathView.setText(path);
        result.add(backFolder);
        if (sub != null) {
            result.addAll(sub);
        }

        folderAdapter = new IconListAdapter(this,
                R.layout.browselistitemlayout, result);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(this);
        folderList.setSelection(0);
    }

    /**
     * Returns null, not an empty list, when the folder cannot be listed or has no writable
     * subfolder; showFolder handles that.
     */
    private List<FileItem> listSubFolders(final String directoryName) {
        List<FileItem> result = null;
        DirectoryFilter dirFilter = new DirectoryFilter(this);
        File f = new File(directoryName);
        File[] files = f.listFiles(dirFilter);
        List<FileItem> dirs = new ArrayList<FileItem>();

        if (files != null) {
            for (File file : files) {

                if (file == null || !file.isDirectory()) {
                    continue;
                }
                // only writable folders are listed
                try {
                    // The probe creates a temp file in the subfolder and deletes it; an
                    // IOException skips that folder.
                    File tempFile = File.createTempFile("123456789", ".txt",
                            new File(file.getPath()));

                    if (tempFile != null && tempFile.exists()) {
                        tempFile.delete();
                    }
                } catch (IOException e) {
                    continue;
                }

                FileItem item = new FileItem(file.getName(), file.getPath(),
                        R.drawable.ic_folder_upload);
                dirs.add(item);
            }

            if (dirs != null && dirs.size() > 0) {
                // Sorting runs only when at least one folder passed the probe.
                Collections.sort(dirs, new FileNameComparator(this));
                result = dirs;
            }
        }
        return result;
    }

    private void setupTitle() {
        setTitleRes(R.string.download_path);
        bindCloseListener();
    }

    private void bindViews() {
        folderList = (ListView) findViewById(R.id.folder_list);
        pathView = (TextView) findViewById(R.id.path);
        okButton = (Button) findViewById(R.id.ok);
        cancelButton = (Button) findViewById(R.id.cancel);

        if (hideButtons) {
            okButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        okButton.setOnTouchListener(new OkTouchListener(this));
        cancelButton.setOnTouchListener(new CancelTouchListener(this));
    }

    /**
     * Finishes instead of moving when the folder has no parent or is the storage root itself: from
     * <root>/Download it moves to <root> and renders again, and from <root> it finishes.
     */
    private void goUp() {
        try {
            File f = new File(currentPath);
            File parent = f.getParentFile();

            // if you go up from a root directory,
            // you end up with a null
            if (parent == null) {
                finish();
            } else {
                if (currentPath.equals(Environment
                        .getExternalStorageDirectory().getAbsolutePath())) {
                    finish();
                } else {
                    currentPath = parent.getAbsolutePath();
                    showFolder(currentPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back walks one folder up rather than closing at once.
        goUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_path);

        Intent intent = getIntent();
        // bindViews reads this flag to hide the buttons, so it must be set before bindViews runs.
        hideButtons = intent.getBooleanExtra("file", false);
        setupTitle();
        bindViews();
        bindListeners();
        showFolder(currentPath);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, final long id) {
        if (position == 0) {
            // .. was clicked
            goUp();
        } else {
            try {
                // currentPath is updated before the directory check, so a path that is not a
                // directory still becomes currentPath, just without a new render.
                final String fileName = folderAdapter.getItemAt(position).path;
                currentPath = fileName;
                File f = new File(currentPath);
                if (f != null && f.isDirectory()) {
                    showFolder(currentPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
