/*
 * Click handler for a favorite row's star button, bound to one bookmark item and that row's view
 * holder.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.BookmarkItem;

class FavoriteClickListener implements View.OnClickListener{

    final BookmarkItem item;
    final ViewHolder holder;
    final FavoriteListAdapter adapter;

    FavoriteClickListener(FavoriteListAdapter adapter, BookmarkItem item, ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Flips the item's checked flag and sets the matching image at once, so the row updates
        // without rebinding the list.
        if (item.isChecked() == true) {
            item.setChecked(false);
            holder.favoriteButton.setImageResource(R.mipmap.fav_off);
        } else {
            item.setChecked(true);
            holder.favoriteButton.setImageResource(R.mipmap.fav_on);
        }
    }

}
