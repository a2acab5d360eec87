/*
 * Screen for creating or renaming a bookmark folder. onCreate reads the parent id, mode, current
 * title and folder id from the intent, then runs initViews, loadData and bindListeners in that
 * order, because each later step uses the views found earlier. The parent folder and the nesting
 * level in index come from the bookmark table, and both are replaced whenever the folder picker
 * returns a choice. The save button stays disabled while the name is empty, and its click is
 * handled by SaveDirClickListener, which is given this activity. updateChildrenIndex is a static
 * helper that walks a folder's subtree in the table.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

import java.util.List;

public class CreateBookMarkDirActivity extends Activity {
	private TextView titleView;
	private RelativeLayout folderLayout;
	private TextView actionTitleView;
	private ImageView pickFolderIcon;
	EditText nameInput;
	private TextView selectFolderButton;
	TextView saveButton;
	/**
	 * Rows returned for parentId by loadData; only the first row is read, for its title and level.
	 */
	private List<BookMarkTable> bookMarks;
	/**
	 * 新建还是编辑
	 */
	int type = 0;
	private String title;
	/**
	 * Id of the folder the new folder goes into; loadData treats "1" as the top level. It is
	 * overwritten from the ParentID extra in onCreate and from the picker result.
	 */
	String parentId = "1";
	String bookMarkId = "1";
	Context context;
	/**
	 * Level for the folder being saved: 1 at the top level, otherwise the chosen parent's Index
	 * plus 1, so a parent at Index 2 gives 3.
	 */
	int index = 1;

	private void initViews() {
		folderLayout = (RelativeLayout) findViewById(R.id.folder_part);
		titleView = (TextView) findViewById(R.id.folder_title_text);
		actionTitleView = (TextView) findViewById(R.id.action_title_text);
		nameInput = (EditText) findViewById(R.id.bookmark_name_text);
		selectFolderButton = (TextView) findViewById(R.id.button_folder_choose);
		saveButton = (TextView) findViewById(R.id.button_save);
		pickFolderIcon = (ImageView) findViewById(R.id.button_pick_folder);

	}

	/**
	 * Re-parents the children of a folder and renumbers their levels
	 * recursively.
	 */
	static void updateChildrenIndex(String oldParentId, String newParentId, int index) {
		// Example: called with index 2, each direct child gets ParentID newParentId and Index 3.
		// Because the child's id is then passed as both ids, its own children keep their ParentID
		// and get Index 4, and so on down the tree.
		List<BookMarkTable> bookMarkTables = BookMarkTable
				.queryAllByParentID(oldParentId);

		// A null or empty result ends the recursion, so the walk stops at leaf folders.
		if (bookMarkTables != null && bookMarkTables.size() > 0) {
			for (BookMarkTable bookMarkTable : bookMarkTables) {
				if (bookMarkTable != null) {
					bookMarkTable.ParentID = newParentId;
					bookMarkTable.Index = index + 1;
					bookMarkTable.createNavData();
					updateChildrenIndex(bookMarkTable.id, bookMarkTable.id,
							bookMarkTable.Index);
				}
			}
		}
	}

	private void loadData() {

		// At the top level the folder row is hidden when no folders exist under "1", and the level
		// resets to 1.
		if (parentId.equals("1")) {

			List<BookMarkTable> folderList = BookMarkTable
					.queryFolderByParent("1");
			if (folderList == null || folderList.size() == 0) {
				folderLayout.setVisibility(View.GONE);
			}

			index = 1;
		} else {
			// Otherwise the parent's title is shown and the level is one deeper than the parent;
			// if no row matches, index keeps its previous value.
			bookMarks = BookMarkTable.queryDataByID(parentId);
			if (bookMarks != null && bookMarks.size() > 0) {
				titleView.setText(bookMarks.get(0).Title);
				index = bookMarks.get(0).Index + 1;
			}
		}

		if (type == 0) { // 新建
			actionTitleView.setText(getResources().getString(
					R.string.add_book_mark_dir_col));
			// In create mode save starts disabled; the text watcher in bindListeners enables it
			// once a name is typed.
			saveButton.setEnabled(false);
			saveButton.setTextColor(getResources().getColor(R.color.normal));
		} else {// 编辑
			actionTitleView.setText(getResources().getString(
					R.string.update_book_mark_dir_col));
			// Edit mode prefills the current name and puts the cursor at its end; title must be
			// non-null here because its length is read.
			nameInput.setText(title);
			nameInput.setSelection(title.length());
		}
	}

	private void bindListeners() {
		saveButton.setOnClickListener(new SaveDirClickListener(this));

		// The text button, the icon and the whole folder row all open the same folder picker with
		// request code 100, passing the current parentId under "ID".
		selectFolderButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateBookMarkDirActivity.this,
						BookMarkFolderList.class);
				intent.putExtra("ID", parentId);
				startActivityForResult(intent, 100);
			}

		});

		nameInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Checked against the field length after every edit, so clearing the text disables
				// save again.
				if (nameInput.length() != 0) {
					saveButton.setEnabled(true);
					saveButton.setTextColor(getResources().getColor(
							R.color.white));
				} else {
					saveButton.setEnabled(false);
					saveButton.setTextColor(getResources().getColor(
							R.color.normal));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});

		pickFolderIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateBookMarkDirActivity.this,
						BookMarkFolderList.class);
				intent.putExtra("ID", parentId);
				startActivityForResult(intent, 100);
			}

		});

		folderLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateBookMarkDirActivity.this,
						BookMarkFolderList.class);
				intent.putExtra("ID", parentId);
				startActivityForResult(intent, 100);
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or a result without data, leaves the current parent unchanged.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {

			case 100:
				// The picker returns the chosen folder id under the same "ID" key; the title and
				// level are then refreshed from the table, as in loadData.
				parentId = data.getStringExtra("ID");
				List<BookMarkTable> folders = BookMarkTable.queryDataByID(parentId);
				if (folders != null && folders.size() > 0) {
					String title = folders.get(0).Title;
					titleView.setText(title);
					index = folders.get(0).Index + 1;
				}
				break;

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_bookmark_dir);

		context = this;
		// parentId is dereferenced in loadData, so the ParentID extra is expected to be present.
		parentId = getIntent().getStringExtra("ParentID");
		type = getIntent().getIntExtra("type", 0);
		title = getIntent().getStringExtra("title");
		bookMarkId = getIntent().getStringExtra("ID");

		initViews();
		loadData();
		bindListeners();
	}
}
