/*
 * Pager adapter that creates one fragment per class given to the constructor and takes the tab
 * titles from the bookmark_tabs string array. It returns POSITION_NONE for every page, and
 * instantiateItem swaps any fragment found under the pager's own tag for a new instance. The
 * result is that each page gets a fresh fragment whenever the pager rebuilds it.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.fragments.BookmarkFragment;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private String[] titles;
    /**
     * Each class must have an accessible no-argument constructor, because getItem creates pages
     * through newInstance.
     */
    private Class<Fragment>[] fragmentClasses;

    public TabFragmentPagerAdapter(Context context, FragmentManager fm, Class... fragmentClasses) {
        super(fm);
        this.fragmentManager = fm;
        this.fragmentClasses = fragmentClasses;
        // Titles are matched to classes by index, so bookmark_tabs needs at least as many entries
        // as there are classes.
        titles = context.getResources().getStringArray(R.array.bookmark_tabs);
    }

    /**
     * Builds a tag in the form FragmentPagerAdapter uses. With view id 5 and item id 2, the result
     * is android:switcher:5:2.
     */
    private static String makeSwitcherTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Returns the first fragment in the manager's list, cast to BookmarkFragment, or null when the
     * manager holds no fragments.
     */
    public BookmarkFragment getCurrentFragment() {

        if (this.fragmentManager.getFragments().size() > 0) {
            return (BookmarkFragment) this.fragmentManager.getFragments().get(0);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragmentClasses.length;
    }

    /**
     * When reflection fails, the stack trace is printed and null is returned.
     */
    @Override
    public Fragment getItem(int position) {
        try {
            return fragmentClasses[position].newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return FragmentPagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * The superclass may return a fragment it restored under the switcher tag. When that tag is
     * found in the manager, the old fragment is removed and a new one from getItem is added under
     * the same tag. The commit allows state loss, so it does not fail after the host has saved its
     * state.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container,
                position);
        String tag = fragment.getTag();
        long itemId = getItemId(position);
        String switcherTag = makeSwitcherTag(container.getId(), itemId);

        if (fragment != null && fragmentManager.findFragmentByTag(switcherTag) != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = this.getItem(position);
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commitAllowingStateLoss();
        }

        return fragment;
    }

}
