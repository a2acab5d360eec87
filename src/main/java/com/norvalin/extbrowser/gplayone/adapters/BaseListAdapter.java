/*
 * Base adapter that keeps its rows in its own ArrayList and supports clearing, removing,
 * replacing, appending and swapping items. Each change calls notifyDataSetChanged. That call is
 * overridden to refresh an optional linked adapter as well, which lets a wrapping adapter redraw
 * when this one changes.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.widget.BaseAdapter;

import com.norvalin.extbrowser.gplayone.widget.Swappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter implements Swappable {

	/**
	 * An optional second adapter that is told about every change to this one. It is null until
	 * setLinkedAdapter is called.
	 */
	private BaseAdapter linkedAdapter;

	protected List<T> items = new ArrayList<T>();

	public BaseListAdapter() {
		this(null);
	}

	/**
	 * The given items are copied into this adapter's own list, so later changes to the caller's
	 * list are not seen here. A null argument gives an empty adapter.
	 */
	public BaseListAdapter(List<T> items) {
		if (items != null)
			this.items.addAll(items);
	}

	public void clear() {
		this.items.clear();
		notifyDataSetChanged();
	}

	public void removeAt(int position) {
		this.items.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Swaps through two setItem calls, so listeners are notified twice. For positions 0 and 2 in
	 * [a,b,c], 0 becomes c and then 2 becomes a, giving [c,b,a].
	 */
	@Override
	public void swap(int firstPosition, int secondPosition) {
		T firstItem = getItem(firstPosition);
		setItem(firstPosition, getItem(secondPosition));
		setItem(secondPosition, firstItem);
	}

	public void setItem(int position, T item) {
		this.items.set(position, item);
		notifyDataSetChanged();
	}

	public void setLinkedAdapter(BaseAdapter adapter) {
		this.linkedAdapter = adapter;
	}

	/**
	 * Removes the first element equal to the argument. When nothing matches the list stays the
	 * same, but the notification still fires.
	 */
	public void remove(T object) {
		this.items.remove(object);
		notifyDataSetChanged();
	}

	public void addAll(Collection<? extends T> collection) {
		this.items.addAll(collection);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Notifies this adapter's own observers first and then the linked adapter, so a wrapper that
	 * was registered through setLinkedAdapter redraws as well.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		if (linkedAdapter != null)
			linkedAdapter.notifyDataSetChanged();
	}
}
