/*
 * Shows the bookmarks and folders stored under one parent ID, taken with a folder title from the
 * launching intent, and offers edit, select-all, delete, copy and move actions through listener
 * classes. items holds the current children and is refilled in place by loadChildren, which also
 * leaves edit mode and hides the edit bar. Deletion goes through a confirm dialog whose text
 * depends on the hasFolderSelected and hasBookmarkSelected flags. RESULT_OK replies to requests
 * 1000 and 1001 both reload the children.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.BookMarkAdapter;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ChildBookMarkList extends Activity {
    private TextView backButton;

    private TextView titleView;

    private ListView childList;

    List<BookMarkTable> items;

    BookMarkAdapter childAdapter;

    /**
     * Holds this activity and serves as the confirm dialog's context.
     */
    ChildBookMarkList activity;

    /**
     * Default parent ID, replaced in onCreate by the "ID" extra.
     */
    String parentId = "1";

    private TextView deleteButton;

    private TextView moveButton;

    private TextView copyButton;

    TextView editButton;

    private TextView selectAllButton;

    RelativeLayout listContainer;

    RelativeLayout editContainer;

    private String folderTitle;

    boolean editMode = false;

    List<BookMarkTable> selectedItems;

    boolean hasFolderSelected = false;

    boolean hasBookmarkSelected = false;

    /**
     * Creates the adapter and both lists, so loadChildren and setItemChecked rely on this running
     * first.
     */
    private void bindViews() {
        titleView = (TextView) this.findViewById(R.id.child_title);
        backButton = (TextView) this.findViewById(R.id.child_back);
        childList = (ListView) this.findViewById(R.id.child_list);
        selectAllButton = (TextView) this.findViewById(R.id.select_all);

        childAdapter = new BookMarkAdapter(this);
        childList.setAdapter(childAdapter);
        items = new ArrayList<BookMarkTable>();
        selectedItems = new ArrayList<BookMarkTable>();

        listContainer = (RelativeLayout) this
                .findViewById(R.id.child_list_container);
        editContainer = (RelativeLayout) this
                .findViewById(R.id.edit_navigation_bar);
        deleteButton = (TextView) this.findViewById(R.id.delete_bookmarks);
        moveButton = (TextView) this.findViewById(R.id.move_bookmarks);
        copyButton = (TextView) this.findViewById(R.id.copy_bookmarks);
        editButton = (TextView) this.findViewById(R.id.child_edit);

    }

    private void bindListeners() {
        backButton.setOnClickListener(new ChildBackClickListener(this));
        childList.setOnItemClickListener(new ChildItemClickListener(this));
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        editButton.setOnClickListener(new EditClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        copyButton.setOnClickListener(new CopyClickListener(this));
        moveButton.setOnClickListener(new MoveClickListener(this));
    }

    /**
     * Always leaves edit mode. With children, items is cleared and refilled in place and the edit
     * button is shown; with none or a null result, the list and edit button are hidden and items
     * keeps its previous contents.
     */
    final void loadChildren() {
        editMode = false;
        titleView.setText(folderTitle);
        List<BookMarkTable> children = BookMarkTable.queryAllByParentID(parentId);

        if (children != null && children.size() > 0) {
            items.clear();
            items.addAll(children);
            childList.setVisibility(View.VISIBLE);
            childAdapter.setData(items, false);
            editButton.setVisibility(View.VISIBLE);
            editButton.setText(getResources().getString(R.string.edit));
        } else {
            childList.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        }

        editContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns without a dialog when neither flag is set; otherwise the message names folders,
     * bookmarks or both, and confirm and cancel go to the dialog listener classes.
     */
    final void confirmDelete() {
        if (!hasBookmarkSelected && !hasFolderSelected) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(getResources().getString(R.string.delete));
        if (hasFolderSelected && hasBookmarkSelected) {
            builder.setMessage(getResources().getString(R.string.delete_folder_bookmark_tips));
        } else if (hasFolderSelected) {
            builder.setMessage(getResources().getString(R.string.delete_folder_tips));
        } else if (hasBookmarkSelected) {
            builder.setMessage(getResources().getString(R.string.delete_bookmark_tips));
        }
        builder.setPositiveButton(getResources().getString(R.string.confirm),
                new DialogConfirmListener(this));
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogCancelListener(this));
        builder.create().show();
    }

    public void setItemChecked(int position, boolean checked) {
        // Positions at or past the end of items are ignored.
        if (position < items.size()) {
            items.get(position).isChecked = checked;
        }

    }

    /**
     * The parameters shadow the same-named fields, so this changes only the buttons; confirmDelete
     * reads the fields, which this method leaves unchanged.
     */
    public void setButtonsEnabled(boolean hasBookmarkSelected,
            boolean hasFolderSelected) {
        // Copy needs one checked link and move one checked row; delete stays on.
        this.copyButton.setEnabled(hasBookmarkSelected);
        this.moveButton.setEnabled(hasFolderSelected);
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                loadChildren();
            } else if (requestCode == 1001) {
                loadChildren();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_book_mark_list);
        activity = this;
        // This resource title and the default parentId are both replaced by the "title" and "ID"
        // extras below; getStringExtra returns null for a missing extra.
        folderTitle = getResources().getString(R.string.bookmark_title);

        Intent intent = getIntent();
        parentId = intent.getStringExtra("ID");
        folderTitle = intent.getStringExtra("title");
        // bindViews must run before loadChildren, which uses titleView, items and the adapter;
        // listeners are attached after the first load.
        bindViews();
        loadChildren();
        bindListeners();
    }
}
