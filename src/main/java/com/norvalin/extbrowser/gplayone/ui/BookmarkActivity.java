/*
 * Lists the bookmarks held in BookmarkStore and lets the user add, import, select, copy, open,
 * edit and delete them. The bookmarks list, its adapter and selectedCount are shared state:
 * selection methods flip each item's checked flag, push the list back into the adapter, then call
 * updateSelectionCount, which clamps the count and swaps the action icons. The edit button toggles
 * edit mode; entering hides editBar and shows normalBar, and exiting clears every check and swaps
 * them back. Actions that change stored data end in reloadList, which rebuilds list and adapter
 * from the store, as do RESULT_OK replies from the editor.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Browser;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.BookmarkAdapter;
import com.norvalin.extbrowser.gplayone.data.Bookmark;
import com.norvalin.extbrowser.gplayone.data.BookmarkItem;
import com.norvalin.extbrowser.gplayone.providers.BookmarkStore;
import com.norvalin.extbrowser.gplayone.util.BookmarkHelper;

import java.util.ArrayList;

public class BookmarkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and used as the context for the adapter, clipboard, toasts and some
     * resource lookups.
     */
    Context context;

    private RelativeLayout normalBar;

    private LinearLayout editBar;

    private View emptyView;

    private TextView editButton;

    private TextView titleView;

    private ImageView backIcon;

    /**
     * True between enterEditMode and exitEditMode; onBackPressed, onClick and updateSelectionCount
     * branch on it.
     */
    public boolean editMode;

    private ImageView importIcon;

    private ListView bookmarkList;

    private ImageView addIcon;

    private ImageView selectAllIcon;

    private ImageView copyIcon;

    private ImageView openIcon;

    private ImageView editIcon;

    private ImageView deleteIcon;

    private BookmarkAdapter bookmarkAdapter;

    ArrayList<BookmarkItem> bookmarks;

    /**
     * Number of checked rows, kept within 0..bookmarks.size() by updateSelectionCount; the copy,
     * open and edit buttons act only when it is at most 1.
     */
    public int selectedCount;

    /**
     * Message 101 is sent to this handler after copy, open and reloadList, and on back press in
     * edit mode.
     */
    public Handler handler = new BookmarkHandler(this);

    private void applyColors() {
        this.findViewById(R.id.topRoot).setBackgroundColor(
                getResources().getColor(R.color.actionbar_blue));
        this.findViewById(R.id.empty_view).setBackgroundColor(
                getResources().getColor(R.color.white));
        backIcon.setImageResource(R.drawable.ic_action_back_white);
        titleView.setTextColor(getResources().getColor(
                R.color.actionbar_abandon_blue));
        editButton.setTextColor(getResources().getColor(R.color.actionbar_blue));
        editButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.actionbar_item_bg));
        // Index 2 of getCompoundDrawables is the right-hand drawable; alpha 255 makes it fully
        // opaque.
        editButton.getCompoundDrawables()[2].setAlpha(255);
        importIcon.setImageResource(R.drawable.ic_action_bookmark_import);
        addIcon.setImageResource(R.drawable.ic_action_add);
        selectAllIcon.setImageResource(R.drawable.ic_action_select_all);
        copyIcon.setImageResource(R.drawable.ic_action_copy);
        openIcon.setImageResource(R.drawable.ic_action_open_in);
        editIcon.setImageResource(R.drawable.ic_action_edit_bookmark);
        deleteIcon.setImageResource(R.drawable.ic_action_delete);
        ImageView normal_edit_line = (ImageView) this
                .findViewById(R.id.normal_edit_button_line);
        normal_edit_line.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.vertical_line));
    }

    /**
     * Loads rows from the store once at creation; later changes go through reloadList, which
     * replaces both the list and the adapter.
     */
    private void initList() {
        bookmarks = BookmarkStore.getBookmarks(this.getContentResolver());
        bookmarkAdapter = new BookmarkAdapter(context, bookmarks, this);
        bookmarkList.setAdapter(bookmarkAdapter);
        bookmarkList.setOnItemClickListener(new BookmarkItemClickListener(this));
        updateEmptyState();
    }

    /**
     * Shows either the empty view or the list, never both, and enables the action text only when
     * at least one bookmark exists, resetting it to the edit label.
     */
    private void updateEmptyState() {
        if (bookmarks.size() > 0) {
            emptyView.setVisibility(View.GONE);
            bookmarkList.setVisibility(View.VISIBLE);
            setActionText(true, getResources().getString(R.string.edit));
        } else {
            emptyView.setVisibility(View.VISIBLE);
            bookmarkList.setVisibility(View.GONE);
            setActionText(false, getResources().getString(R.string.edit));
        }
    }

    private void setupTitleBar() {
        setTitleRes(R.string.tab_bookmark);
        bindBackListener(new BookmarkBackListener(this));
    }

    private void bindViews() {
        editBar = (LinearLayout) findViewById(R.id.bottom_edit_button_container);
        normalBar = (RelativeLayout) findViewById(R.id.bottom_normal_button_container);
        emptyView = findViewById(R.id.empty_view);
        titleView = (TextView) findViewById(R.id.bookmark_title2);
        editButton = (TextView) findViewById(R.id.bookmark_edit);

        editButton.setOnClickListener(this);

        backIcon = (ImageView) findViewById(R.id.bookmark_back);

        importIcon = (ImageView) findViewById(R.id.bookmark_import);
        addIcon = (ImageView) findViewById(R.id.bookmark_add);

        importIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);

        bookmarkList = (ListView) findViewById(R.id.bookmark_list);

        selectAllIcon = (ImageView) findViewById(R.id.bookmark_select_all);
        copyIcon = (ImageView) findViewById(R.id.bookmark_copy);
        openIcon = (ImageView) findViewById(R.id.bookmark_open);
        editIcon = (ImageView) findViewById(R.id.ic_action_edit_bookmark);
        deleteIcon = (ImageView) findViewById(R.id.bookmark_delete);

        selectAllIcon.setOnClickListener(this);
        copyIcon.setOnClickListener(this);
        openIcon.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);

        setupActionBar();
    }

    private void setupActionBar() {
        bindActionListener(new ActionBarListener(this));
    }

    /**
     * After the count is set to the full size, updateSelectionCount(true) raises it by one and
     * clamps it back: with 3 rows, 3 becomes 4 then 3, so only delete keeps its enabled icon; with
     * 1 row every icon turns enabled.
     */
    final void selectAllRows() {
        for (int i = 0; i < bookmarks.size(); i++) {
            if (!bookmarks.get(i).isChecked()) {
                bookmarks.get(i).setChecked(true);
            }
        }
        bookmarkAdapter.updateItems(bookmarks, true);
        selectedCount = bookmarks.size();
        updateSelectionCount(true);
        setActionText(true, getResources().getString(R.string.deselect_all));
    }

    /**
     * Deselects every row when all are selected, else selects them all.
     */
    final void toggleSelectAll() {
        // With an empty list the count 0 equals size 0, so the empty case takes the deselect
        // branch.
        if (selectedCount == bookmarks.size()) {
            deselectAll();
        } else {
            selectAllRows();
        }
    }

    /**
     * Zeroing the count before updateSelectionCount(false) makes it step to -1 and clamp back to
     * 0, which dims every action icon.
     */
    final void deselectAll() {
        for (int i = 0; i < bookmarks.size(); i++) {
            if (bookmarks.get(i).isChecked()) {
                bookmarks.get(i).setChecked(false);
            }
        }
        bookmarkAdapter.updateItems(bookmarks, true);
        selectedCount = 0;
        updateSelectionCount(false);
        setActionText(true, getResources().getString(R.string.select_all));
    }

    /**
     * Check flags are left untouched; when the count is 0, as after creation or exitEditMode,
     * updateSelectionCount(false) keeps it at 0, so all action icons start dimmed.
     */
    final void enterEditMode() {
        editMode = true;
        bookmarkAdapter.updateItems(bookmarks, editMode);
        editBar.setVisibility(View.GONE);
        normalBar.setVisibility(View.VISIBLE);
        setActionText(true, getResources().getString(R.string.select_all));
        setTitleRes(R.string.done);
        updateSelectionCount(false);
    }

    /**
     * Clears every check and zeroes the count before handing the list to the adapter, so the next
     * edit session starts with nothing selected; updateEmptyState then restores the edit label.
     */
    final void exitEditMode() {
        for (int i = 0; i < bookmarks.size(); i++) {
            if (bookmarks.get(i).isChecked()) {
                bookmarks.get(i).setChecked(false);
            }
        }
        editMode = false;
        selectedCount = 0;
        bookmarkAdapter.updateItems(bookmarks, editMode);
        editBar.setVisibility(View.VISIBLE);
        normalBar.setVisibility(View.GONE);
        setTitleRes(R.string.tab_bookmark);
        updateEmptyState();
    }

    /**
     * Writes the URL of each checked row to the clipboard with one toast per row; each write
     * replaces the last, so with several rows checked the last row's URL remains.
     */
    private void copyUrl() {
        for (int i = 0; i < bookmarks.size(); i++) {
            if (bookmarks.get(i).isChecked()) {
                String url = bookmarks.get(i).getUrl();
                ClipboardManager clip = (ClipboardManager) context
                        .getSystemService(context.CLIPBOARD_SERVICE);
                clip.setText(url);
                Toast.makeText(context,
                        getResources().getString(R.string.toast_copy_success),
                        Toast.LENGTH_SHORT).show();
            }
        }
        handler.sendEmptyMessage(101);
    }

    /**
     * The editor is started with ID -1 and an empty title and URL under request 102; a RESULT_OK
     * reply reloads the list.
     */
    private void addBookmark() {
        Intent intent = new Intent(BookmarkActivity.this,
                EditBookmarkActivity.class);
        intent.putExtra("EXTRA_ID_BOOKMARK_ID", -1L);
        intent.putExtra("EXTRA_ID_BOOKMARK_TITLE", "");
        intent.putExtra("EXTRA_ID_BOOKMARK_URL", "");
        startActivityForResult(intent, 102);
    }

    /**
     * Opens every checked row through BookmarkHelper, then sends message 101.
     */
    private void openSelected() {
        for (int i = 0; i < bookmarks.size(); i++) {
            if (bookmarks.get(i).isChecked()) {
                BookmarkHelper.open(BookmarkActivity.this, bookmarks.get(i).getTitle(), bookmarks.get(i).getUrl());
            }
        }
        handler.sendEmptyMessage(101);
    }

    /**
     * Starts the editor once per checked row under request 103 with that row's title and URL; a
     * RESULT_OK reply reloads the list.
     */
    private void editSelected() {
        for (int i = 0; i < bookmarks.size(); i++) {
            if (bookmarks.get(i).isChecked()) {
                String title = bookmarks.get(i).getTitle();
                String url = bookmarks.get(i).getUrl();
                Intent intent = new Intent(BookmarkActivity.this,
                        EditBookmarkActivity.class);
                intent.putExtra("EXTRA_ID_BOOKMARK_ID", "-1");
                intent.putExtra("EXTRA_ID_BOOKMARK_TITLE", title);
                intent.putExtra("EXTRA_ID_BOOKMARK_URL", url);
                intent.putExtra("EXTRA_ID_BOOKMARK_SERIAL", 103);
                startActivityForResult(intent, 103);
            }
        }
    }

    /**
     * Walks from the last index down so remove(i) shifts only rows already visited: with rows 1
     * and 2 of three checked, 2 is removed and then 1, and none is skipped. Each checked URL is
     * deleted both from BookmarkStore and through Bookmark.deleteByHref.
     */
    private void deleteSelected() {
        if (bookmarks.size() > 0) {
            for (int i = bookmarks.size() - 1; i >= 0; i--) {
                if (bookmarks.get(i).isChecked()) {
                    String url = bookmarks.get(i).getUrl();
                    BookmarkStore.deleteBookmarkByUrl(
                            BookmarkActivity.this.getContentResolver(), url);
                    Bookmark.deleteByHref(url);
                    bookmarks.remove(i);
                }
            }
        }
        // This visibility check uses the trimmed in-memory list; reloadList then replaces that
        // list with what the store returns.
        if (bookmarks.size() > 0) {
            emptyView.setVisibility(View.GONE);
            bookmarkList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            bookmarkList.setVisibility(View.GONE);
        }
        reloadList();
    }

    /**
     * Reads rows flagged bookmark = 1 from the system browser provider, most visited first, and
     * appends them to the current list.
     */
    private void loadFromBrowser() {
        Cursor mCur = BookmarkActivity.this
                .getContentResolver()
                .query(Browser.BOOKMARKS_URI,
                        android.provider.Browser.HISTORY_PROJECTION,
                        "bookmark = 1", null, "visits DESC");
        // A null cursor skips the loop; the toast below appears only when the list, earlier
        // entries included, is still empty afterwards.
        while (mCur != null && mCur.moveToNext()) {
            String title = mCur.getString(mCur.getColumnIndex("title"));
            String url = mCur.getString(mCur.getColumnIndex("url"));
            String date = mCur.getString(mCur.getColumnIndex("date"));
            bookmarks.add(new BookmarkItem(title, url, date, false, 0));
        }
        if (bookmarks.size() > 0) {
            emptyView.setVisibility(View.GONE);
            bookmarkList.setVisibility(View.VISIBLE);
            // saveToProvider writes every entry now in the list, earlier ones and imported ones
            // alike.
            saveToProvider();
        } else {
            Toast.makeText(
                    BookmarkActivity.this,
                    BookmarkActivity.this.getResources().getString(
                            R.string.toast_no_browser_bookmarks),
                    Toast.LENGTH_SHORT).show();
        }
        if (mCur != null) {
            mCur.close();
        }
        // Rebuilds from the store so the view shows what saveToProvider wrote.
        reloadList();
    }

    /**
     * Replaces the list reference and builds a new adapter instead of updating the old one, so
     * item objects, check flags included, come fresh from the store.
     */
    private void reloadList() {
        bookmarks = BookmarkStore.getBookmarks(this.getContentResolver());
        bookmarkAdapter = new BookmarkAdapter(context, bookmarks, this);
        bookmarkList.setAdapter(bookmarkAdapter);
        handler.sendEmptyMessage(101);
    }

    /**
     * Each row gets a ContentValues with title, url and date for BookmarkStore and a separate
     * Bookmark.addBookmark call with both booleans false.
     */
    private void saveToProvider() {
        for (int i = 0; i < bookmarks.size(); i++) {
            String title = bookmarks.get(i).getTitle();
            String url = bookmarks.get(i).getUrl();
            String date = bookmarks.get(i).getDate();
            ContentValues cv = new ContentValues();
            cv.put("title", title);
            cv.put("url", url);
            cv.put("date", date);
            BookmarkStore.addBookmark(BookmarkActivity.this.getContentResolver(),
                    cv);
            Bookmark.addBookmark(bookmarks.get(i).getTitle(), bookmarks.get(i)
                    .getUrl(), false, false);
        }
    }

    /**
     * Moves the count by one, clamps it to 0..bookmarks.size(), then picks icons: 0 dims all five,
     * exactly 1 enables all five, and more than 1 dims all but delete. For example, with 2 of 5
     * checked, adding one gives 3, so only delete stays enabled.
     */
    public void updateSelectionCount(boolean added) {
        if (added) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        if (selectedCount <= 0) {
            selectedCount = 0;
        } else if (selectedCount > bookmarks.size()) {
            selectedCount = bookmarks.size();
        }

        // update icons
        if (selectedCount == 0) {
            selectAllIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_select_all_dis));
            copyIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_copy_dis));
            openIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_open_in_dis));
            editIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_edit_bookmark_dis));
            deleteIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_delete_dis));
        } else if (selectedCount == 1) {
            selectAllIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_select_all));
            copyIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_copy));
            openIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_open_in));
            editIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_edit_bookmark));
            deleteIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_delete));
        } else {
            selectAllIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_select_all_dis));
            copyIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_copy_dis));
            openIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_open_in_dis));
            editIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_edit_bookmark_dis));
            deleteIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_action_delete));
        }

        // update text
        if (editMode) {
            // The label reads deselect-all exactly when every row is checked; with an empty list 0
            // equals 0, so it shows deselect-all too.
            if (selectedCount == bookmarks.size()) {
                setActionText(true, getResources().getString(
                        R.string.deselect_all));
            } else {
                setActionText(true, getResources().getString(R.string.select_all));
            }
        }
    }

    @Override
    protected void exitActivity() {
        super.exitActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both editor requests reload only on RESULT_OK; a cancelled editor leaves the list as it
        // is.
        switch (requestCode) {
            case 102:
                if (resultCode == RESULT_OK) {
                    reloadList();
                }
                break;
            case 103:
                if (resultCode == RESULT_OK) {
                    reloadList();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode back does not finish; it only sends message 101.
        if (editMode) {
            handler.sendEmptyMessage(101);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bookmark_import:
                loadFromBrowser();
                break;
            case R.id.bookmark_add:
                addBookmark();
                break;
            case R.id.bookmark_select_all:
                toggleSelectAll();
                break;
            case R.id.bookmark_copy:
                // Copy, open and edit act only with at most one row selected; delete has no such
                // limit.
                if (selectedCount <= 1) {
                    copyUrl();
                }
                break;
            case R.id.bookmark_open:
                if (selectedCount <= 1) {
                    openSelected();
                }
                break;
            case R.id.ic_action_edit_bookmark:
                if (selectedCount <= 1) {
                    editSelected();
                }
                break;
            case R.id.bookmark_delete:
                deleteSelected();
                break;

            // The same button switches edit mode on and off.
            case R.id.bookmark_edit:
                if (editMode) {
                    exitEditMode();
                } else {
                    enterEditMode();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bookmark_activity);
        // context must be set before initList and applyColors, which both use it.
        context = this;

        setupTitleBar();
        bindViews();
        initList();
        // applyColors runs after bindViews because it works on the icon fields that bindViews
        // assigns.
        applyColors();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause ends the analytics page under this name and onResume starts it, so the two names
        // must match.
        TCAgent.onPause(this);
        TCAgent.onPageEnd(this, "BookmarkActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        TCAgent.onPageStart(this, "BookmarkActivity");
    }
}
