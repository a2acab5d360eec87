/*
 * Shows the bookmarks stored under parent ID "1" in a list and switches between a normal bottom
 * bar and an edit bar with move, edit and delete actions. bindViews has to run before initData and
 * bindListeners, since both use the views it looks up. onAttach has to have stored the host
 * activity before initData hands it to the adapter. loadBookmarks copies the query result into
 * bookmarks, which also backs setItemChecked, enterEditMode and getBookmarkCount. Click handling
 * lives in separate listener classes that call back into the public methods here.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.BookMarkFragmentAdapter;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;
import com.norvalin.extbrowser.gplayone.ui.AddApplicationFragmentActivity;
import com.norvalin.extbrowser.gplayone.ui.BookMarkOrHistroyActivity;
import com.norvalin.extbrowser.gplayone.ui.BookmarkActivity;

import java.util.ArrayList;
import java.util.List;

public class BookmarkFragment extends BaseListFragment {

    private TextView editButton;
    private TextView doneButton;
    private ListView listView;
    private RelativeLayout emptyView;
    private RelativeLayout normalBar;
    private RelativeLayout editBar;
    private TextView deleteButton;
    private TextView moveButton;
    private TextView editItemButton;

    /**
     * True only between enterEditMode and the next loadBookmarks, which always resets it to false.
     */
    boolean editMode = false;
    /**
     * These two flags choose the prompt in showDeleteDialog, and the dialog opens only when at
     * least one of them is true.
     */
    boolean hasBookmarkSelection = false;
    boolean hasHistorySelection = false;

    private BookMarkFragmentAdapter bookmarkAdapter;

    /**
     * Filled only by loadBookmarks, and only when the query returns rows.
     */
    List<BookMarkTable> bookmarks;
    List<BookMarkTable> selectedBookmarks;

    BookMarkOrHistroyActivity activity;

    /**
     * Only the upper bound is tested, so a position equal to or above the size does nothing. For
     * example, with 5 rows, position 5 is ignored.
     */
    public void setItemChecked(int position, boolean checked) {

        if (position < bookmarks.size())
            bookmarks.get(position).isChecked = checked;
    }

    /**
     * Move and edit are switched separately, and the delete button is left as it is.
     */
    public void setButtonsEnabled(boolean moveEnabled, boolean editEnabled) {
        moveButton.setEnabled(moveEnabled);
        editItemButton.setEnabled(editEnabled);

    }

    @Override
    public void initData() {
        bookmarks = new ArrayList<>();
        selectedBookmarks = new ArrayList<>();
        bookmarkAdapter = new BookMarkFragmentAdapter(context);
        // Uses the activity stored by onAttach, so attachment must come before initData.
        bookmarkAdapter.setActivity(activity);
        listView.setAdapter(bookmarkAdapter);

        loadBookmarks();
    }

    @Override
    public void bindViews() {

        editButton = (TextView) rootView.findViewById(R.id.edit_bt);
        doneButton = (TextView) rootView.findViewById(R.id.done_bt);
        listView = (ListView) rootView.findViewById(R.id.bookmark_listview);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.bookmark_empty);
        normalBar = (RelativeLayout) rootView.findViewById(R.id.bookmark_normal_bar);
        editBar = (RelativeLayout) rootView.findViewById(R.id.bookmark_edit_bar);
        moveButton = (TextView) rootView.findViewById(R.id.bookmark_move_item);
        editItemButton = (TextView) rootView.findViewById(R.id.bookmark_edit_item);
        deleteButton = (TextView) rootView.findViewById(R.id.bookmark_delete_items);
    }

    @Override
    public void bindListeners() {

        editButton.setOnClickListener(new EditClickListener(this));

        doneButton.setOnClickListener(new DoneClickListener(this));

        // The normal bottom bar is the "new folder" button.
        normalBar.setOnClickListener(new NewDirClickListener(this));
        // Nothing else starts the older bookmark list and the home shortcut pages.
        rootView.findViewById(R.id.bookmark_open_favorites).setOnClickListener(
                new OpenScreenClickListener(this, BookmarkActivity.class));
        rootView.findViewById(R.id.bookmark_open_shortcuts).setOnClickListener(
                new OpenScreenClickListener(this, AddApplicationFragmentActivity.class));

        // the bookmark item clicked.
        listView.setOnItemClickListener(new BookMarkItemClickListener(this));

        moveButton.setOnClickListener(new MoveBookMarkClickListener(this));

        editItemButton.setOnClickListener(new EditBookMarkClickListener(this));

        deleteButton.setOnClickListener(new DeleteBookMarkClickListener(this));

    }

    /**
     * Every reload also leaves edit mode and brings back the normal bar, whatever state the screen
     * was in.
     */
    public void loadBookmarks() {
        editMode = false;
        editBar.setVisibility(View.GONE);
        normalBar.setVisibility(View.VISIBLE);

        List<BookMarkTable> cache = BookMarkTable
                .queryAllByParentID("1");

        // A null or empty result shows the empty view and hides the list.
        if (cache != null && cache.size() > 0) {
            bookmarks.clear();
            emptyView.setVisibility(View.GONE);

            // After addAll, bookmarks and cache hold the same rows. The adapter gets cache here
            // and bookmarks in enterEditMode.
            bookmarks.addAll(cache);
            listView.setVisibility(View.VISIBLE);
            // The false flag puts the adapter in non-edit display. enterEditMode passes true for
            // the same rows.
            bookmarkAdapter.setBookMarks(cache, false);
            // The host's complete button is shown only when there is at least one bookmark.
            activity.setCompleteVisible(true);

        } else {
            emptyView.setVisibility(View.VISIBLE);

            listView.setVisibility(View.GONE);
            activity.setCompleteVisible(false);
        }

    }

    /**
     * Does not query again. It re-sends the rows from the last loadBookmarks with the edit flag
     * set, then swaps the bars.
     */
    public void enterEditMode() {
        editMode = true;
        bookmarkAdapter.setBookMarks(bookmarks, true);
        editBar.setVisibility(View.VISIBLE);
        normalBar.setVisibility(View.GONE);
    }

    public void showDeleteDialog() {

        // With neither flag set, no dialog is built.
        if (hasHistorySelection || hasBookmarkSelection) {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);

            builder.setTitle(getResources().getString(R.string.confirm_to_delete));

            // Both flags give the combined bookmark-and-history prompt. Otherwise the prompt
            // matches whichever single flag is set.
            if (hasBookmarkSelection && hasHistorySelection) {
                builder.setMessage(getResources().getString(R.string.delete_bookmar_history_prompt));
            } else if (hasBookmarkSelection) {
                builder.setMessage(getResources().getString(R.string.delete_bookmar_prompt));
            } else if (hasHistorySelection) {
                builder.setMessage(getResources().getString(R.string.delete_history_prompt));
            }

            builder.setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogClickListener(this));

            // Confirming runs BookMarkDeleteListener, and cancelling runs
            // DismissDialogClickListener. Both get this fragment.
            builder.setPositiveButton(getResources().getString(R.string.confirm),
                    new BookMarkDeleteListener(this));

            Dialog fullDialog = builder.create();

            fullDialog.show();
        }
    }

    public int getBookmarkCount() {
        return bookmarks.size();
    }

    public void refreshActivityState() {
        activity.resetCompleteButton();
    }

    public void notifyActivityChanged() {
        activity.resetCompleteButton();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a BookMarkOrHistroyActivity; any
        // other host throws ClassCastException here.
        this.activity = (BookMarkOrHistroyActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the layout choice is in place before the view is created.
        layoutId = R.layout.fragment_bookmark;
    }

}
