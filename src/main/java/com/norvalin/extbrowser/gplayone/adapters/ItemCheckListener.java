/*
 * Ties a section header checkbox to the adapter's flag for that section: position 0 drives
 * showDownloading, and any other position drives showFinished.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.widget.CompoundButton;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	final int position;
	final DownloadListAdapter adapter;

	ItemCheckListener(DownloadListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (position == 0) {
			if (isChecked) {
				adapter.showDownloading = true;
			} else {
				adapter.showDownloading = false;
			}
		} else {
			if (isChecked) {
				adapter.showFinished = true;
			} else {
				adapter.showFinished = false;
			}
		}
		// Redraws the list so its rows are rebuilt under the new flag.
		adapter.notifyDataSetChanged();
	}
}
