/*
 * Toggles an in-progress task's selection when its check icon is tapped, keeping the task status,
 * the adapter's selectedTasks and checkedCount in step.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;
import android.widget.ImageView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.download.DownloadItem;
import com.norvalin.extbrowser.gplayone.download.DownloadState;

class TaskSelectListener implements View.OnClickListener {
	final DownloadListAdapter adapter;
	final DownloadItem task;
	final ImageView checkIcon;

	TaskSelectListener(DownloadListAdapter adapter, DownloadItem task,
			ImageView checkIcon) {
		this.adapter = adapter;
		this.task = task;
		this.checkIcon = checkIcon;
	}

	@Override
	public void onClick(View view) {
		// CANCEL means unselected, so the tap marks the task CHOOSED, adds it once and shows
		// file_choose; any other status is reset to CANCEL and shows file_check.
		if (DownloadState.CANCEL.getCode() == task.getStatus()) {
			task.setStatus(DownloadState.CHOOSED.getCode());
			if (!adapter.selectedTasks.contains(task)) {
				adapter.selectedTasks.add(task);
				adapter.checkedCount++;
			}
			checkIcon.setImageDrawable(adapter.context.getResources()
					.getDrawable(R.drawable.file_choose));
		} else {
			task.setStatus(DownloadState.CANCEL.getCode());
			if (adapter.selectedTasks.contains(task)) {
				adapter.selectedTasks.remove(task);
				adapter.checkedCount--;
			}
			checkIcon.setImageDrawable(adapter.context.getResources()
					.getDrawable(R.drawable.file_check));
		}
		// At least one selected task shows the fragment's panel and zero hides it; nothing happens
		// without a callback.
		if (adapter.checkedCount > 0) {
			if (adapter.callback != null) {
				adapter.callback.setPanelVisible(true);
			}
		} else {
			if (adapter.callback != null) {
				adapter.callback.setPanelVisible(false);
			}
		}

	}
}
