/*
 * Drives a two-section download list, with a header at position 0 for in-progress tasks and one
 * for finished tasks otherwise, and handles multi-selection and deletion. In this adapter a task's
 * status doubles as its selection mark: CANCEL means unselected and CHOOSED selected, and
 * selectedTasks and checkedCount mirror it. The edit-mode methods rewrite statuses, the list and
 * the counter together and then redraw. TaskSelectListener and FinishedTaskSelectListener update
 * the same state on each click and show or hide the fragment's panel, and deleteSelected consumes
 * the list.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.download.DownloadDao;
import com.norvalin.extbrowser.gplayone.download.DownloadItem;
import com.norvalin.extbrowser.gplayone.download.DownloadManager;
import com.norvalin.extbrowser.gplayone.download.DownloadNotifier;
import com.norvalin.extbrowser.gplayone.download.DownloadState;
import com.norvalin.extbrowser.gplayone.download.FileType;
import com.norvalin.extbrowser.gplayone.download.FileTypeUtils;
import com.norvalin.extbrowser.gplayone.fragments.DownloadFragment;
import com.norvalin.extbrowser.gplayone.ui.FileOrDownloadActivity;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.util.ViewFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends DownloadBaseAdapter {
	/**
	 * Points at the most recently constructed adapter; each constructor call overwrites it.
	 */
	public static DownloadListAdapter instance;
	DownloadFragment callback;
	private Drawable uncheckedIcon;
	private Drawable checkedIcon;
	/**
	 * Holds an EditMode value; EXIT hides the selection icons, and any other value shows them.
	 */
	private int mode = EditMode.EXIT.getValue();
	/**
	 * Count of selected tasks, changed together with selectedTasks by the select listeners and
	 * reset by the mode methods.
	 */
	int checkedCount = 0;

	public DownloadListAdapter(FileOrDownloadActivity context,
			DownloadFragment callback) {
		super(context);
		instance = this;
		this.context = context;
		this.callback = callback;
		// Both drawables are loaded once here and reused for every row's pause/resume icon.
		this.uncheckedIcon = context.getResources().getDrawable(
				R.drawable.action_unchecked);
		this.checkedIcon = context.getResources().getDrawable(
				R.drawable.action_checked);
		selectedTasks = new ArrayList<DownloadItem>();
	}

	@Override
	public View getTitleView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.download_item_title, null);

		TextView titleTv = (TextView) ViewFinder.find(convertView,
				R.id.download_title);
		TextView countTv = (TextView) ViewFinder.find(convertView,
				R.id.download_title_item_cnt);
		CheckBox selectCbx = (CheckBox) ViewFinder.find(convertView,
				R.id.task_select_cbx);

		titleTv.setText(titles[position]);
		// Position 0 is the in-progress header and shows that count; any other position shows the
		// finished count.
		if (position == 0) {
			countTv.setText(String.valueOf(getDownloadingCount()));
		} else {
			countTv.setText(String.valueOf(getFinishedCount()));
		}

		// The checkbox sets showDownloading or showFinished for this section through
		// ItemCheckListener.
		selectCbx
				.setOnCheckedChangeListener(new ItemCheckListener(this, position));

		return convertView;
	}

	/**
	 * Walks selectedTasks from the end and, for each task, stops it, deletes its stored record,
	 * drops it from the finished list or from the download manager, deletes its file and cancels
	 * its notification.
	 */
	public void deleteSelected() {
		for (int i = selectedTasks.size() - 1; i >= 0; i--) {
			DownloadItem task = selectedTasks.get(i);
			task.setRunning(false);
			DownloadDao.getInstance().deleteItem(task);
			// Completed tasks are removed from the finished list; others are removed through the
			// download manager.
			if (task.isDownloadOk()) {
				getFinishedTasks().remove(task);
			} else {
				DownloadManager.getInstance(context).removeTask(task);
			}
			// The file path is the directory plus the task name; without a directory no file is
			// touched.
			if (!TextUtils.isEmpty(task.getDirectory())) {
				File downloadedFile = new File(task.getDirectory(),
						task.getName());
				if (downloadedFile.exists()) {
					downloadedFile.delete();
				}
			}
			DownloadNotifier.getInstance(context).cancelDownloadNotification(
					task.getName());
		}
		// After deletion the selection is emptied and the activity is told to leave edit state
		// before the list redraws.
		selectedTasks.clear();
		((FileOrDownloadActivity) context).showExitState();
		notifyDataSetChanged();
	}

	@Override
	public View getDownloadingView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.downloading_item, null);

		ImageView iconIv = (ImageView) ViewFinder.find(convertView,
				R.id.downlaoding_item_icon);
		TextView nameTv = (TextView) ViewFinder.find(convertView,
				R.id.downlaoding_item_text);
		ProgressBar progressBar = (ProgressBar) ViewFinder.find(convertView,
				R.id.downlaoding_progress_bar);
		TextView downloadInfoTv = (TextView) ViewFinder.find(convertView,
				R.id.downlaoding_item_info);
		ImageView actionIv = (ImageView) ViewFinder.find(convertView,
				R.id.task_action_tv);
		ImageView selectIv = (ImageView) ViewFinder.find(convertView,
				R.id.img_check_task);

		// The select icon carries its task as a tag, and its image follows the task status:
		// file_check for CANCEL, file_choose for anything else.
		DownloadItem task = getDownloadingTask(position);
		selectIv.setTag(task);

		String fileName = task.getName();

		int status = task.getStatus();

		if (EditMode.EXIT.getValue() == mode) {
			selectIv.setVisibility(View.GONE);
		} else {
			selectIv.setVisibility(View.VISIBLE);
			if (DownloadState.CANCEL.getCode() == status) {
				selectIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_check));
			} else {
				selectIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_choose));
			}
		}

		String mimeType = task.getMimeType();

		// The icon comes from the file-name type; a name typed UNKNOWN gets the text icon,
		// switched to the image icon only when the MIME type is exactly image/jpeg.
		int type = FileTypeUtils.getFileType(fileName);

		if (type != FileType.UNKNOWN.getCode()) {
			if (type == FileType.APK.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_apk));
			} else if (type == FileType.MV.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_video));
			} else if (type == FileType.MUSIC.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_audio));
			} else if (type == FileType.PIC.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_image));
			} else {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_unknown));
			}
		} else {
			iconIv.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_txt));
			if (!TextUtils.isEmpty(mimeType) && mimeType.equals("image/jpeg")) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_image));
			}
		}

		nameTv.setText(fileName);

		progressBar.setProgress(getProgress(task));
		downloadInfoTv.setText(getSizeText(task));

		// A paused task shows the checked drawable and a running one the unchecked drawable;
		// TaskActionListener toggles between them.
		if (task.isPaused()) {
			actionIv.setImageDrawable(checkedIcon);
		} else {
			actionIv.setImageDrawable(uncheckedIcon);
		}

		// Listeners are rebuilt on each bind, so a recycled row acts on the task it now shows.
		actionIv.setOnClickListener(new TaskActionListener(this, task));

		selectIv.setOnClickListener(new TaskSelectListener(this, task, selectIv));

		return convertView;
	}

	/**
	 * Every task in selectedTasks is set back to CANCEL before the list is emptied, so edit mode
	 * opens with no task held as selected.
	 */
	public void enterEditMode() {

		this.mode = EditMode.ENTER_EDIT.getValue();
		// 原来已经选中的，都应该取消选中.
		for (int i = selectedTasks.size() - 1; i >= 0; i--) {
			DownloadItem task = selectedTasks.get(i);
			if (task != null) {
				task.setStatus(DownloadState.CANCEL.getCode());
			}
		}
		selectedTasks.clear();
		checkedCount = 0;

		notifyDataSetChanged();
	}

	@Override
	public View getFinishedView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.finished_item, null);

		ImageView iconIv = (ImageView) ViewFinder.find(convertView,
				R.id.downlaoding_item_icon);
		TextView nameTv = (TextView) ViewFinder.find(convertView,
				R.id.downlaoding_item_text);
		TextView sizeTv = (TextView) ViewFinder.find(convertView,
				R.id.finished_item_info);
		ImageView selectIv = (ImageView) ViewFinder.find(convertView,
				R.id.finished_item_check);

		Log.i(">>>>>>>>>", "getFinishItemView iconIv ====== " + iconIv);

		DownloadItem task = getFinishedTask(position);
		selectIv.setTag(task);
		String fileName = task.getName();

		int status = task.getStatus();
		if (EditMode.EXIT.getValue() == mode) {
			selectIv.setVisibility(View.GONE);
		} else {
			selectIv.setVisibility(View.VISIBLE);
			if (DownloadState.CANCEL.getCode() == status) {
				selectIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_check));
			} else {
				selectIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_choose));
			}
		}

		String mimeType = task.getMimeType();

		// Unlike the in-progress row, a recognised type outside APK, video, music and picture also
		// gets the image icon for an image/jpeg MIME type, and the unknown icon otherwise.
		int type = FileTypeUtils.getFileType(fileName);

		if (type != FileType.UNKNOWN.getCode()) {
			if (type == FileType.APK.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_apk));
			} else if (type == FileType.MV.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_video));
			} else if (type == FileType.MUSIC.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_audio));
			} else if (type == FileType.PIC.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_image));
			} else {
				if (!TextUtils.isEmpty(mimeType)) {
					if (mimeType.equals("image/jpeg")) {
						iconIv.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.icon_image));
					} else {
						iconIv.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.icon_unknown));
					}
				} else {
					iconIv.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.icon_unknown));
				}
			}
		} else {
			iconIv.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_txt));
			if (!TextUtils.isEmpty(mimeType) && mimeType.equals("image/jpeg")) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_image));
			}
		}
		nameTv.setText(fileName);
		// Finished rows show the formatted downloaded byte count as their size.
		sizeTv.setText(String.valueOf(CommonUtils.formatSize(task
				.getDownloadedBytes())));

		selectIv.setOnClickListener(new FinishedTaskSelectListener(this, task,
				selectIv));

		return convertView;
	}

	/**
	 * Only the mode and the counter are reset; selectedTasks and each task's status stay as they
	 * are.
	 */
	public void exitEditMode() {
		mode = EditMode.EXIT.getValue();
		checkedCount = 0;
		notifyDataSetChanged();
	}

	/**
	 * Same reset as enterEditMode, but the mode is left at CANCEL, which still shows the selection
	 * icons.
	 */
	public void cancelSelection() {
		mode = EditMode.CANCEL.getValue();
		for (int i = selectedTasks.size() - 1; i >= 0; i--) {
			DownloadItem task = selectedTasks.get(i);
			if (task != null) {
				task.setStatus(DownloadState.CANCEL.getCode());
			}
		}
		selectedTasks.clear();
		checkedCount = 0;
		notifyDataSetChanged();
	}

	/**
	 * Puts every in-progress and finished task into selectedTasks, marks each CHOOSED and sets
	 * checkedCount to the total; with 3 in-progress and 2 finished tasks the count becomes 5.
	 */
	public void selectAll() {
		this.mode = EditMode.SELECT_ALL.getValue();
		selectedTasks.clear();
		selectedTasks.addAll(getDownloadingTasks());
		selectedTasks.addAll(getFinishedTasks());
		int taskCount = selectedTasks.size();
		for (int i = taskCount - 1; i >= 0; i--) {
			DownloadItem task = selectedTasks.get(i);
			if (task != null) {
				task.setStatus(DownloadState.CHOOSED.getCode());
			}
		}
		checkedCount = taskCount;
		notifyDataSetChanged();
	}

	/**
	 * Tasks currently selected; filled by the select listeners and selectAll, emptied by
	 * deleteSelected, enterEditMode and cancelSelection.
	 */
	List<DownloadItem> selectedTasks;
}
