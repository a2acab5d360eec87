/*
 * Shows FileItem rows as an icon and a title, using a layout id the caller chooses. A null item
 * list is treated as empty, and views are looked up through ViewFinder on every bind.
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
import com.norvalin.extbrowser.gplayone.util.ViewFinder;
import com.norvalin.extbrowser.gplayone.data.FileItem;

import java.util.List;

public class IconListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FileItem> items;
    private int layoutId;

    /**
     * The layout given here must contain imageView_item_icon and textView_item_title, because
     * getView casts those lookups to ImageView and TextView.
     */
    public IconListAdapter(Context context, int layoutId, List<FileItem> items){
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Returns null when no list was given. Otherwise an out-of-range position fails inside
     * List.get.
     */
    public FileItem getItemAt(int position){
        return this.items==null?null:this.items.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never called with it.
        return this.items==null?0:this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView==null){
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = inflater.inflate(this.layoutId,null);
        }

        ImageView iconView = (ImageView) ViewFinder.find(convertView, R.id.imageView_item_icon);

        TextView titleView = (TextView) ViewFinder.find(convertView, R.id.textView_item_title);

        FileItem item = getItemAt(position);

        // iconResId must name a drawable resource, because it is passed straight to getDrawable.
        iconView.setImageDrawable(context.getResources().getDrawable(item.iconResId));

        titleView.setText(item.title);

        return convertView;
    }
}
