/*
 * Fills a grid with ContentEntryView cells, one per SiteEntranceNewData, each showing the entry's
 * Name and an icon. setEntries copies the entries into the adapter's own list. It also chooses
 * whether each IconUrl is loaded through ImageLoader or every cell shows the placeholder drawable.
 * Cells are built in code rather than inflated, and a recycled cell is cast back to
 * ContentEntryView.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;
import com.norvalin.extbrowser.gplayone.widget.ContentEntryView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<SiteEntranceNewData> entries;
    /**
     * When true, every cell shows the placeholder and no image is requested; it applies to all
     * entries of the last setEntries call.
     */
    private boolean useDefaultIcon = false;
    public MainGridViewAdapter(Context context){
        this.context = context;
        this.entries = new ArrayList<SiteEntranceNewData>();
    }
    public void setEntries(List<SiteEntranceNewData> entries,boolean useDefaultIcon){
        this.useDefaultIcon = useDefaultIcon;
        this.entries.clear();
        this.entries.addAll(entries);
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null){
            // Only ContentEntryView instances come from here, so the casts below hold for any
            // convertView this adapter produced.
            view = new ContentEntryView(context);
        }
        if (useDefaultIcon){
            ((ContentEntryView)view).icon.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.placeholder));
        }else{
            if (entries != null && entries.size() > 0){
                ImageLoader.getInstance().displayImage(entries.get(position).IconUrl,((ContentEntryView) view).icon
                        ,CommonUtils.imageOptions);
            }
        }
        if (entries != null && entries.size() > 0){
            ((ContentEntryView)view).title.setText(entries.get(position).Name);
        }
        return view;
    }
}
