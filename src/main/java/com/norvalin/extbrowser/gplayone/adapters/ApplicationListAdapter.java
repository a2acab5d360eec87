/*
 * Lists Bookmark entries as rows that show a fixed search icon, the bookmark name and a favorite
 * marker that reflects its added flag. Taps on the marker go to ApplicationToggleClickListener,
 * which posts a message to the handler given through setHandler. The adapter reads the caller's
 * list directly and does not copy it, so changes made by the caller show up on the next redraw.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.ViewFinder;
import com.norvalin.extbrowser.gplayone.data.Bookmark;

import java.util.List;

public class ApplicationListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Bookmark> items;
    /**
     * Package-private so that ApplicationToggleClickListener can post to it. It stays null until
     * setHandler is called.
     */
    Handler handler;

    public ApplicationListAdapter(Context context,
                                List<Bookmark> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public void setHandler(Handler handler){
        this.handler = handler;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is. Because the views are looked up and reset on every
        // call, a recycled row never keeps the previous bookmark's text or marker.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.favorite_items,null);
        }

        ImageView iconView = (ImageView) ViewFinder.find(convertView, R.id.imageView_title_favorite);
        TextView titleView = (TextView) ViewFinder.find(convertView, R.id.textView_title_favorite);
        ImageView rightView = (ImageView) ViewFinder.find(convertView, R.id.imageView_favorite_item);
        // Every row gets the same icon, whatever the bookmark is.
        iconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_search));
        final Bookmark item = items.get(position);
        titleView.setText(item.name);
        // favorite_1 marks an added bookmark and favorite_0 an unadded one. The marker is set on
        // every bind so recycled rows stay correct.
        if (item.added) {
            rightView.setImageResource(R.drawable.favorite_1);
        } else {
            rightView.setImageResource(R.drawable.favorite_0);
        }
        // A new listener is attached on each bind, so it holds this row's current item and
        // position rather than those of an earlier row that used the same view.
        rightView.setOnClickListener(new ApplicationToggleClickListener(this, item, position));
        return convertView;
    }

}
