/*
 * Pauses or resumes one download when its action icon is tapped.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;

import com.norvalin.extbrowser.gplayone.download.DownloadItem;
import com.norvalin.extbrowser.gplayone.download.DownloadManager;

class TaskActionListener implements View.OnClickListener {
	final DownloadListAdapter adapter;
	final DownloadItem task;

	TaskActionListener(DownloadListAdapter adapter, DownloadItem task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		// Taps count only while bytes remain or the size is unknown: 400 of 1000 bytes acts, 1000
		// of 1000 is ignored, and a size of 0 always acts.
		if ((task.getDownloadedBytes() < task.getFileSize())
				|| (task.getFileSize() <= 0L)) {
			if (task.isPaused()) {
				task.setPaused(task.isPaused() ? false : true);
				// When the size is unknown, a copy replaces the task in the manager and the copy
				// is resumed; otherwise the same task is resumed.
				if (!task.isSizeKnown()) {
					DownloadItem copied = null;
					try {
						copied = task.copy();
					} catch (CloneNotSupportedException e) {

					}
					if (copied != null) {
						DownloadManager.getInstance(adapter.context)
								.replaceTask(task, copied);
						adapter.notifyDataSetChanged();
						DownloadManager.getInstance(adapter.context).resumeTask(
								copied);
					}
				} else {
					DownloadManager.getInstance(adapter.context)
							.resumeTask(task);
				}
			} else {
				// A running task is only flagged as paused here.
				task.setPaused(task.isPaused() ? false : true);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
