/*
 * Toggles a finished task's selection when its check icon is tapped, mirroring TaskSelectListener
 * for finished rows.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;
import android.widget.ImageView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.download.DownloadItem;
import com.norvalin.extbrowser.gplayone.download.DownloadState;

class FinishedTaskSelectListener implements android.view.View.OnClickListener {
	final DownloadListAdapter adapter;
	final DownloadItem task;
	final ImageView checkIcon;

	FinishedTaskSelectListener(DownloadListAdapter adapter, DownloadItem task,
			ImageView checkIcon) {
		this.adapter = adapter;
		this.task = task;
		this.checkIcon = checkIcon;
	}

	@Override
	public void onClick(View view) {
		// A CANCEL status means unselected, so the tap selects; the contains check keeps a task
		// from being added or counted twice.
		if (DownloadState.CANCEL.getCode() == task.getStatus()) {
			task.setStatus(DownloadState.CHOOSED.getCode());
			if (!adapter.selectedTasks.contains(task)) {
				adapter.selectedTasks.add(task);
				adapter.checkedCount++;
			}
			checkIcon.setImageDrawable(adapter.context.getResources()
					.getDrawable(R.drawable.file_choose));
		} else {
			// Any other status is treated as selected and is cleared to CANCEL; the count drops
			// only if the task was in the list.
			task.setStatus(DownloadState.CANCEL.getCode());
			if (adapter.selectedTasks.contains(task)) {
				adapter.selectedTasks.remove(task);
				adapter.checkedCount--;
			}
			checkIcon.setImageDrawable(adapter.context.getResources()
					.getDrawable(R.drawable.file_check));
		}

		// The fragment's panel is shown while at least one task is selected and hidden at zero; a
		// missing callback skips this.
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
