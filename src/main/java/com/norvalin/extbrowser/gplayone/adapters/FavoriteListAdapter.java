/*
 * Shows bookmark items as rows of title and URL, reusing rows through a ViewHolder kept in each
 * row's tag. In edit mode each row shows a favorite button whose image follows the item's checked
 * flag, and a FavoriteClickListener flips that flag on click. Switching edit mode rebinds every
 * visible row through notifyDataSetChanged.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.BookmarkItem;
import com.norvalin.extbrowser.gplayone.fragments.HistoryFragment;

import java.util.List;

public class FavoriteListAdapter extends BaseAdapter {


    private Context context;
    private List<BookmarkItem> items;
    private HistoryFragment listener;
    /**
     * False by default, so the favorite buttons stay hidden until setEditMode(true) is called.
     */
    private Boolean editMode = false;

    public FavoriteListAdapter(Context context, List<BookmarkItem> items, HistoryFragment listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public BookmarkItem getDataItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if(row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.item_favorite_history, parent, false);
            holder = new ViewHolder(this);
            holder.title = (TextView) row.findViewById(R.id.favorite_item_title);
            holder.subtitle = (TextView) row.findViewById(R.id.favorite_item_subtitle);
            holder.icon = (ImageView) row.findViewById(R.id.field_favorite);
            holder.thumbnail = (ImageView) row.findViewById(R.id.favorite_thumbnail);
            holder.favoriteButton = (ImageView) row.findViewById(R.id.favorite_image);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        final BookmarkItem item = getDataItem(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getUrl());
        // GONE rather than INVISIBLE, so outside edit mode the button takes no space in the row.
        if (editMode == true){
            holder.favoriteButton.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteButton.setVisibility(View.GONE);
        }
        if (item.isChecked() == true) {
            holder.favoriteButton.setImageResource(R.mipmap.fav_on);
        } else {
            holder.favoriteButton.setImageResource(R.mipmap.fav_off);
        }
        // A new listener is set on every bind because a recycled row may now show a different
        // item.
        holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, item, holder));

        return row;
    }
}
