/*
 * Wraps another BaseAdapter and adds swipe gestures to the list it is attached to. When
 * setListView is called it builds a SwipeTouchListener from the callback and settings and installs
 * it on the list. It also links a wrapped BaseListAdapter back to this wrapper, so changes in the
 * wrapped data reach both the wrapper and the touch listener.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.norvalin.extbrowser.gplayone.swipe.SwipeCallback;
import com.norvalin.extbrowser.gplayone.swipe.SwipeSettings;
import com.norvalin.extbrowser.gplayone.swipe.SwipeTouchListener;

public class SwipeListAdapter extends ListAdapterWrapper {

	public SwipeListAdapter(BaseAdapter adapter, SwipeCallback swipeCallback) {
		// When no settings are given, a default SwipeSettings instance is used.
		this(adapter, swipeCallback, new SwipeSettings());
	}

	public SwipeListAdapter(BaseAdapter adapter, SwipeCallback swipeCallback,
			SwipeSettings swipeSettings) {
		super(adapter);

		this.swipeCallback = swipeCallback;
		this.swipeSettings = swipeSettings;
	}

	@Override
	public void setListView(AbsListView listView) {
		super.setListView(listView);

		// Linking makes each change in a wrapped BaseListAdapter call this wrapper's
		// notifyDataSetChanged, which in turn reaches the touch listener.
		if (wrappedAdapter instanceof BaseListAdapter)
			((BaseListAdapter<?>) wrappedAdapter).setLinkedAdapter(this);

		// A new touch listener is built on each call and replaces any earlier one on the list.
		this.touchListener = createTouchListener(listView);

		touchListener.setParentHorizontalScrollable(isParentHorizontalScrollable());
		touchListener.setTouchChildId(getTouchChildId());

		listView.setOnTouchListener(touchListener);
	}

	/**
	 * Subclasses can override this to supply their own SwipeTouchListener.
	 */
	protected SwipeTouchListener createTouchListener(AbsListView listView) {
		return new SwipeTouchListener(listView, swipeCallback, swipeSettings);
	}

	/**
	 * touchListener is null until setListView runs, so changes before then only refresh the
	 * wrapper.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		if (touchListener != null)
			touchListener.notifyDataSetChanged();
	}

	protected SwipeTouchListener touchListener;
	protected SwipeCallback swipeCallback;
	protected SwipeSettings swipeSettings;
}
