/*
 * Shows BookmarkItem rows with a title, an optional URL line and a check icon. The check icon is
 * only visible while editMode is on. Rows are recycled with a BookmarkViewHolder stored in the
 * view's tag. Check taps go through BookmarkCheckClickListener, which updates the item and reports
 * the change to the BookmarkActivity passed to the constructor. updateItems swaps in a new list
 * and mode in one step and redraws.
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
import com.norvalin.extbrowser.gplayone.data.BookmarkItem;
import com.norvalin.extbrowser.gplayone.ui.BookmarkActivity;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends BaseAdapter {

    Context context;

    /**
     * Package-private so that BookmarkCheckClickListener can report selection changes to the
     * activity.
     */
    BookmarkActivity activity;


    private List<BookmarkItem> items;

    private int selectedCount = 0;
    /**
     * Controls only whether the check icon is visible. Checked state is kept on each BookmarkItem,
     * so it survives turning edit mode off and on again.
     */
    private Boolean editMode = false;


    public BookmarkAdapter(Context context, List<BookmarkItem> items, BookmarkActivity activity) {
        super();
        this.context = context;
        this.items = items;
        this.activity = activity;
    }


    /**
     * Keeps the given list itself, not a copy, and sets the mode before redrawing so that every
     * row is bound under the new mode.
     */
    public void updateItems(ArrayList<BookmarkItem> items, boolean editMode) {
        this.items = items;
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookmarkViewHolder holder;


        // A new row inflates the layout and stores its views in a holder tag. A recycled row reads
        // the holder back, so findViewById runs only once per row view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params without adding the view twice.
            convertView = inflater.inflate(R.layout.item_bookmark, parent, false);
            holder = new BookmarkViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.textView_title_bookmark);
            holder.urlView = (TextView) convertView.findViewById(R.id.textView_url_bookamark);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageView_title_bookmark);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.imageView_arrow_backward);
            holder.checkView = (ImageView) convertView.findViewById(R.id.checkBox_item_bookmark);
            convertView.setTag(holder);
        } else {
            holder = (BookmarkViewHolder) convertView.getTag();
        }

        BookmarkItem item = items.get(position);
        holder.urlView.setText(item.getUrl());
        // An empty or null URL hides the URL line, so only the title shows. When a URL is present
        // the line is shown again, because a recycled row may have hidden it.
        if(TextUtils.isEmpty(item.getUrl())){
            holder.urlView.setVisibility(View.GONE);
            holder.titleView.setText(item.getTitle());
        }else{
            holder.urlView.setVisibility(View.VISIBLE);
            holder.urlView.setText(item.getUrl());
            holder.titleView.setText(item.getTitle());
        }

        // Visibility is set in both branches, because a recycled row may come from the other mode.
        if (editMode) {
            holder.checkView.setVisibility(View.VISIBLE);

        } else {
            holder.checkView.setVisibility(View.GONE);

        }

        // The check drawable is set even while the icon is hidden, so it is already correct when
        // edit mode is turned on.
        if (!item.isChecked()) {
            holder.checkView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_check_nor));
        } else {
            holder.checkView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_check));
        }

        // A new listener is attached on each bind so that it holds this row's current item and
        // holder.
        holder.checkView.setOnClickListener(new BookmarkCheckClickListener(this, item, holder));

        return convertView;

    }
}
