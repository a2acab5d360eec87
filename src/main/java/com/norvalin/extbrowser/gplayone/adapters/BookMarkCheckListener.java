/*
 * Toggles one bookmark's check state when its check icon is tapped and keeps the adapter's count
 * and the host's buttons in step.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

class BookMarkCheckListener implements View.OnClickListener {
	final BookMarkAdapter adapter;
	final BookMarkTable bookMark;
	final ChildBookMarkViewHolder holder;
	final int position;

	BookMarkCheckListener(BookMarkAdapter adapter, BookMarkTable bookMark,
			ChildBookMarkViewHolder holder, int position) {
		this.adapter = adapter;
		this.bookMark = bookMark;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (bookMark.isChecked) {
			bookMark.isChecked = false;
			holder.checkView.setImageDrawable(adapter.host.getResources()
					.getDrawable(R.drawable.checkbox_gray));
			// The guard keeps the count from dropping below zero.
			if (adapter.checkedCount != 0)
				adapter.checkedCount--;
		} else {
			bookMark.isChecked = true;
			holder.checkView.setImageDrawable(adapter.host.getResources()
					.getDrawable(R.drawable.check_blue));
			adapter.checkedCount++;
		}

		// Both buttons are enabled only with exactly one checked item; the first is also withheld
		// when the bookmark just clicked is a folder.
		if (adapter.checkedCount == 1) {
			adapter.host.setButtonsEnabled(!bookMark.IsDir, true);
		} else {
			adapter.host.setButtonsEnabled(false, false);
		}

		adapter.host.setItemChecked(position, bookMark.isChecked);
	}
}
