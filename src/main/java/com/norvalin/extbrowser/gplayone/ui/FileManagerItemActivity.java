/*
 * Lists the files of one category, using the FileType and list from the intent extras "Type" and
 * "Data". A row tap opens the file, or in selection mode posts message 103 to handler, which
 * toggles the row's chosen state and updates the edit button. Messages 101 and 102, sent by code
 * holding the handler or the public static instance, rename or delete a file. The activity starts
 * with RESULT_CANCELED and sets RESULT_OK on back or exit, and a caller such as
 * FileManagerActivity rescans on return.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.FileItemAdapter;
import com.norvalin.extbrowser.gplayone.data.ChooseState;
import com.norvalin.extbrowser.gplayone.data.SiteEntry;

import java.io.File;
import java.util.List;

public class FileManagerItemActivity extends BaseActivity {

	List<SiteEntry> files;
	FileItemAdapter adapter;
	private ListView listView;
	private ImageView editButton;
	private ImageView deleteButton;
	private com.norvalin.extbrowser.gplayone.ui.FileType fileType;
	boolean selectionMode = false;
	/**
	 * Most recently created instance; onDestroy clears it only if it still points to that
	 * activity.
	 */
	public static FileManagerItemActivity instance;
	/**
	 * Position of the last row tapped in selection mode. renameFile updates that row's path only
	 * if the row is selected and the file was renamed.
	 */
	int currentIndex = 0;

	private void renameFile(SiteEntry entry) {
		// The entry carries the current path in title, the target directory in url and the new
		// name in iconUrl; for example, title /sd/dl/a.txt, url /sd/dl and iconUrl b.txt give
		// /sd/dl/b.txt. Nothing is renamed when the name is unchanged or the file is gone, and
		// selection mode is left in every case.
		if (entry != null) {
			File file = new File(entry.getTitle());
			if (file != null && file.exists() && !file.getName().equals(entry.getIconUrl())) {
				File destFile = new File(entry.getUrl() + File.separator + entry.getIconUrl());
				if (file.renameTo(destFile)
						&& files.get(currentIndex).getState() == ChooseState.CHOOSED.getValue()) {
					files.get(currentIndex).setTitle(destFile.getAbsolutePath());
				}
			}
			exitSelectMode();
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the activity on the main thread, so the messages it
			// receives update the list on that thread.
			switch (msg.what) {
			case 101: // 点击改名
				SiteEntry entry = (SiteEntry) msg.obj;
				if (entry != null) {
					renameFile(entry);
				}
				break;
			case 102:// 删除文件
				SiteEntry deleteEntry = (SiteEntry) msg.obj;
				// The file is removed from disk if it exists, and the entry is then removed from
				// the list even if the file was already gone. The empty view replaces the list
				// once the last file is removed, and the edit button is disabled.
				if (deleteEntry != null && files != null && files.size() > 0) {
					File file = new File(deleteEntry.getTitle());
					if (file != null && file.exists()) {
						file.delete();
					}
					files.remove(deleteEntry);
					adapter.notifyDataSetChanged();

					if (files.size() == 0) {
						findViewById(R.id.no_data_part).setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						findViewById(R.id.no_data_part).setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
					updateEditButton(false);
				}
				break;
			case 103:// 点击选中文件
				SiteEntry updateEntry = (SiteEntry) msg.obj;

				if (updateEntry != null) {
					// arg1 carries the row position set in setupAdapter; the entry in obj is only
					// checked for null.
					if (files.get(msg.arg1).getState() == ChooseState.CHOOSED.getValue()) {
						// 已经选中则置灰色
						files.get(msg.arg1).setState(ChooseState.NOTCHOOSE.getValue());
					} else {
						// 否则选中
						files.get(msg.arg1).setState(ChooseState.CHOOSED.getValue());
					}

					adapter.notifyDataSetChanged();

					int count = 0;
					for (int i = 0; i < files.size(); i++) {
						if (files.get(i).getState() == ChooseState.CHOOSED.getValue()) {
							count++;
						}

					}

					// The edit button is enabled only while at least one row is selected.
					if (count == 0) {
						updateEditButton(false);
					} else {
						updateEditButton(true);
					}

				}
				break;

			}
		}
	};

	private void setupAdapter() {
		// An empty list gets no adapter and no click handling, and a second call keeps the
		// existing adapter.
		if (files != null && files.size() > 0 && adapter == null) {
			adapter = new FileItemAdapter(this, files, fileType);
			adapter.setHandler(handler);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Outside selection mode a tap opens the file.
					if (selectionMode) {
						// currentIndex is recorded for renameFile before the toggle message is
						// sent.
						currentIndex = position;
						SiteEntry entry = files.get(position);
						Message msg = handler.obtainMessage(103, entry);
						msg.arg1 = position;
						msg.sendToTarget();
					} else {
						new FileItemClickListener(FileManagerItemActivity.this).onItemClick(parent, view, position, id);
					}
				}
			});
		}
	}

	private void bindListeners() {
		// Enabled while a file is chosen (updateEditButton): renames the first chosen file.
		editButton.setOnClickListener(new EditChosenFileClickListener(this));

		deleteButton.setOnClickListener(new DeleteFilesClickListener(this));
	}

	private void findViews() {
		listView = (ListView) findViewById(R.id.file_list);
		editButton = (ImageView) findViewById(R.id.file_choose);
		deleteButton = (ImageView) findViewById(R.id.file_delete);
		updateEmptyState();
	}

	private void setupTitle() {
		initActionViews();
		if (fileType == com.norvalin.extbrowser.gplayone.ui.FileType.Apk) {
			setTitleRes(R.string.action_apk_file);
		} else if (fileType == com.norvalin.extbrowser.gplayone.ui.FileType.Picture) {
			setTitleRes(R.string.action_picture_file);
		} else if (fileType == com.norvalin.extbrowser.gplayone.ui.FileType.Music) {
			setTitleRes(R.string.action_music_file);
		} else if (fileType == com.norvalin.extbrowser.gplayone.ui.FileType.Video) {
			setTitleRes(R.string.action_video_file);
		} else if (fileType == com.norvalin.extbrowser.gplayone.ui.FileType.Doc) {
			setTitleRes(R.string.action_doc_file);
		} else {
			setTitleRes(R.string.action_other_file);
		}
	}

	public void updateEditButton(boolean isEnable) {
		// 删除
		findViewById(R.id.file_choose_part).setVisibility(View.VISIBLE);
		findViewById(R.id.file_delete_part).setVisibility(View.VISIBLE);

		if (isEnable) {
			editButton.setEnabled(true);
			editButton.setImageDrawable(getResources().getDrawable(R.drawable.option_btn_sc));
		} else {
			editButton.setEnabled(false);
			editButton.setImageDrawable(getResources().getDrawable(
					R.drawable.option_btn_delete));
		}
	}

	public boolean hasFileNamed(String name) {
		boolean isFound = false;
		// Compares only the names of listed files that are still on disk and returns at the first
		// match; otherwise isFound stays false.
		for (SiteEntry entry : files) {
			File file = new File(entry.getTitle());
			if (file != null && file.exists()) {
				if (file.getName().equals(name)) {
					return true;
				}
			}
		}

		return isFound;
	}

	@Override
	protected void exitActivity() {
		// RESULT_OK is set before the base exit so the caller receives it.
		setResult(RESULT_OK);
		super.exitActivity();
	}

	@Override
	public void enterSelectMode() {
		// Row taps check selectionMode to decide whether to toggle a row or open the file.
		selectionMode = true;
		adapter.enterEditMode();
		super.enterSelectMode();
	}

	@Override
	public void exitSelectMode() {
		findViewById(R.id.file_choose_part).setVisibility(View.GONE);
		findViewById(R.id.file_delete_part).setVisibility(View.GONE);
		selectionMode = false;
		adapter.exitEditMode();
		super.exitSelectMode();
	}

	@Override
	public void selectAll() {
		adapter.selectAll();
		super.selectAll();
	}

	@Override
	public void cancelSelection() {
		adapter.clearSelection();
		super.cancelSelection();
	}

	public void updateEmptyState() {
		if (files != null && files.size() > 0) {
			setActionVisible(true);
		} else {
			findViewById(R.id.no_data_part).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			setActionVisible(false);
		}
	}

	public void refreshContent() {
		// Calls only the base selectAll and leaves the adapter's rows as they are.
		super.selectAll();
	}

	@Override
	public void onBackPressed() {
		// Back leaves selection mode first; a second back finishes with RESULT_OK.
		if (selectionMode) {
			exitSelectMode();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_file_mgr_item);
		// RESULT_CANCELED stays the result until back or exitActivity replaces it.
		setResult(RESULT_CANCELED);

		instance = this;
		fileType = (FileType) getIntent().getSerializableExtra("Type");
		// Unchecked cast of the list that FileManagerActivity put under "Data".
		files = (List<SiteEntry>) getIntent().getSerializableExtra("Data");
		// findViews calls updateEmptyState, which needs files already read and the list view found.
		setupTitle();
		findViews();
		// setupAdapter needs listView, which findViews has already assigned.
		setupAdapter();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
