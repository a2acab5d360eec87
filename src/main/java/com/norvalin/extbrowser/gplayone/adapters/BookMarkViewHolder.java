/*
 * View holder for BookMarkFragmentAdapter rows, which keeps the row's title, subtitle, icon and
 * check views together with the owning adapter.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class BookMarkViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public ImageView checkView;
    final BookMarkFragmentAdapter adapter;

    BookMarkViewHolder(BookMarkFragmentAdapter adapter) {
        this.adapter = adapter;
    }
}
