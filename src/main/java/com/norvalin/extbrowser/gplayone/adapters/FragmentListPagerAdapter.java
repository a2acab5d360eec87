/*
 * Pager adapter over a list of fragments that already exist: the count is the list size and each
 * position returns the fragment at that index, so the list order sets the page order.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// Defers to the superclass, which reports each fragment as unchanged, so pages are not
		// re-created on notifyDataSetChanged.
		return super.getItemPosition(object);
	}
}
