/*
 * Caches the four views of one bookmark row, stored in the row's tag, so getView skips repeated
 * lookups.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ChildBookMarkViewHolder {
    final BookMarkAdapter adapter;

    ChildBookMarkViewHolder(BookMarkAdapter adapter)
    {
        this.adapter = adapter;
    }

    public ImageView checkView;
    public ImageView iconView;
    public TextView titleView;
    public TextView urlView;
}
