package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * An adapter that shows another adapter's rows unchanged, so that a subclass can add behaviour to
 * the list it is attached to. notifyDataSetChanged refreshes only this wrapper: the wrapped
 * adapter may itself notify the wrapper (BaseListAdapter's linked adapter).
 */
public class ListAdapterWrapper extends BaseAdapter {

    protected final BaseAdapter wrappedAdapter;
    protected AbsListView listView;

    public ListAdapterWrapper(BaseAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    public void attachTo(AbsListView listView) {
        setListView(listView);
    }

    /** Whether the list sits in a horizontally scrolling parent that must leave its swipes alone. */
    public boolean isParentHorizontalScrollable() {
        return false;
    }

    /** The id of the row's child that a touch moves; 0 for the whole row. */
    public int getTouchChildId() {
        return 0;
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrappedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrappedAdapter.getView(position, convertView, parent);
    }
}
