/*
 * Feeds a list of bookmarks into rows that show a title, an optional URL, a folder or page icon
 * and an optional check icon. setData copies the caller's list, resets the checked counter and
 * disables the host's buttons. getView binds each row through a ChildBookMarkViewHolder and gives
 * its check icon a fresh BookMarkCheckListener, which flips the bookmark's isChecked flag, updates
 * checkedCount and tells the host which buttons to enable.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.ui.ChildBookMarkList;

import java.util.ArrayList;
import java.util.List;

public class BookMarkAdapter extends BaseAdapter {
	public BookMarkAdapter(ChildBookMarkList host) {
		this.host = host;
	}

	/**
	 * Serves as the Context for inflation and resources and receives the button and check updates.
	 */
	ChildBookMarkList host;

	/**
	 * Owned copy of the rows; setData refills it rather than keeping the caller's list.
	 */
	private List<BookMarkTable> bookMarks = new ArrayList<BookMarkTable>();

	private Boolean showCheck = false;

	public void setData(List<BookMarkTable> bookMarks, boolean showCheckBox) {
		this.bookMarks.clear();
		this.bookMarks.addAll(bookMarks);
		showCheck = showCheckBox;
		// New data starts with nothing counted as checked, so both host buttons are disabled
		// below.
		checkedCount = 0;

		if (host != null)
			host.setButtonsEnabled(false, false);

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.bookMarks.size();
	}

	@Override
	public Object getItem(int position) {
		return this.bookMarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Number of rows checked since the last setData, kept by BookMarkCheckListener.
	 */
	int checkedCount = 0;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ChildBookMarkViewHolder holder = null;
		// Only a fresh row is inflated and wired to a holder; a recycled row reuses the holder
		// stored in its tag.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) host
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater
					.inflate(R.layout.child_bookmark_item_view, parent, false);
			holder = new ChildBookMarkViewHolder(this);
			holder.titleView = (TextView) view.findViewById(R.id.bookmarkTitle);
			holder.urlView = (TextView) view.findViewById(R.id.bookmarkUrl);
			holder.iconView = (ImageView) view
					.findViewById(R.id.bookmarkIconView);
			holder.checkView = (ImageView) view
					.findViewById(R.id.bookmarkCheckView);

			view.setTag(holder);
		} else {
			holder = (ChildBookMarkViewHolder) view.getTag();
		}
		final BookMarkTable bookMark = bookMarks.get(position);
		if (bookMark != null) {
			holder.urlView.setText(bookMark.Url);
			// An empty or null URL hides the second line, so the row shows only the title.
			if (TextUtils.isEmpty(bookMark.Url)) {
				holder.urlView.setVisibility(View.GONE);
				holder.titleView.setText(bookMark.Title);
			} else {
				holder.urlView.setVisibility(View.VISIBLE);
				holder.urlView.setText(bookMark.Url);
				holder.titleView.setText(bookMark.Title);
			}

			if (showCheck) {
				holder.checkView.setVisibility(View.VISIBLE);
			} else {
				holder.checkView.setVisibility(View.GONE);
			}

			if (bookMark.IsDir) {
				holder.iconView.setImageDrawable(host.getResources()
						.getDrawable(R.drawable.favs_folder_ad));

			} else {
				holder.iconView.setImageDrawable(host.getResources()
						.getDrawable(R.drawable.favs_history_ad));
			}

			if (bookMark.isChecked == false)
				holder.checkView.setImageDrawable(host.getResources()
						.getDrawable(R.drawable.checkbox_gray));
			else
				holder.checkView.setImageDrawable(host.getResources()
						.getDrawable(R.drawable.check_blue));

			// A new listener is set on each bind because recycled rows move between positions; it
			// captures the bookmark now shown here.
			holder.checkView
					.setOnClickListener(new BookMarkCheckListener(this, bookMark,
							holder, position));

		}

		return view;
	}
}
