/*
 * Flips one BookmarkItem's checked flag when its check icon is tapped, tells the activity whether
 * the selection grew or shrank, and redraws the icon in place without rebinding the list.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.BookmarkItem;

class BookmarkCheckClickListener implements View.OnClickListener {
    final BookmarkAdapter adapter;
    final BookmarkItem item;
    final BookmarkViewHolder holder;

    BookmarkCheckClickListener(BookmarkAdapter adapter, BookmarkItem item, BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The activity is told the direction of the change (true for added, false for removed) and
        // keeps its own count. The icon is redrawn directly through the holder, without a call to
        // notifyDataSetChanged.
        if (item.isChecked()) {
            item.setChecked(false);
            adapter.activity.updateSelectionCount(false);
            holder.checkView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.icon_check_nor));
        } else {
            item.setChecked(true);
            adapter.activity.updateSelectionCount(true);
            holder.checkView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.icon_check));
        }

    }
}
