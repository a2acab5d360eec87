/*
 * View holder for BookmarkAdapter rows, which keeps the title, URL, icon, arrow and check views
 * together with the owning adapter.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class BookmarkViewHolder {
    public TextView titleView;
    public TextView  urlView;
    public ImageView iconView;
    public ImageView arrowView;
    public ImageView checkView;
    final BookmarkAdapter adapter;

    BookmarkViewHolder(BookmarkAdapter adapter) {
        this.adapter = adapter;
    }
}
