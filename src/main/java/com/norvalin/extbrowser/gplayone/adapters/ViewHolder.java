/*
 * Holds one favorite row's child views, found once at inflation and stored in the row's tag,
 * together with the adapter that created the holder.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView icon;
    public ImageView thumbnail;
    public ImageView favoriteButton;

    final FavoriteListAdapter adapter;

    ViewHolder(FavoriteListAdapter adapter) {
        this.adapter = adapter;
    }
}
