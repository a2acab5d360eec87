/*
 * Supplies ViewPager pages by creating a new instance of each given fragment class, with tab
 * titles taken by position from the tab string array. On each instantiateItem, the fragment the
 * superclass returns is swapped for a fresh one under the same tag, and that tag is recorded by
 * position. getFirstFragment and getSecondFragment use those tags to look up the live fragments in
 * the FragmentManager. saveState and restoreState carry the tag list in a Bundle under one key.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.fragments.DownloadFragment;
import com.norvalin.extbrowser.gplayone.fragments.FileCategoryFragment;

import java.util.ArrayList;

public class ClassFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    /**
     * Raw classes from the varargs constructor; getCount is their number, and getItem instantiates
     * them by index.
     */
    private Class<Fragment>[] fragmentClasses;
    private FragmentManager fragmentManager;
    private ArrayList<String> fragmentTags;
    private final String tagsKey = "key_fragment_tags";

    public ClassFragmentPagerAdapter(Context context, FragmentManager fm, Class... fragmentClasses) {
        super(fm);
        fragmentManager = fm;
        this.fragmentClasses = fragmentClasses;
        titles = context.getResources().getStringArray(R.array.tab);
        fragmentTags = new ArrayList<>();
    }

    /**
     * Builds the same name FragmentPagerAdapter gives its fragments, so container id 7 with item
     * id 0 gives android:switcher:7:0.
     */
    private static String buildTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public DownloadFragment getFirstFragment() {
        if (fragmentTags == null) {
            return null;
        }
        // Returns null when no fragment in the manager has that tag, and the cast requires the
        // first page to hold a DownloadFragment.
        return (DownloadFragment) fragmentManager.findFragmentByTag(fragmentTags.get(0));
    }

    public FileCategoryFragment getSecondFragment() {
        if (fragmentTags == null || fragmentTags.size() < 2) {
            return null;
        }
        return (FileCategoryFragment) fragmentManager.findFragmentByTag(fragmentTags.get(1));
    }

    @Override
    public int getCount() {
        return fragmentClasses.length;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Needs a public no-argument constructor; an instantiation or access failure is
            // printed and null is returned.
            return fragmentClasses[position].newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        long itemId = getItemId(position);
        String switcherTag = buildTag(container.getId(), itemId);
        // If the superclass registered a fragment under the switcher tag, that fragment is removed
        // and a new instance from getItem is added under the old tag in one transaction.
        // commitAllowingStateLoss lets this transaction run after state has been saved.
        if (fragment != null && fragmentManager.findFragmentByTag(switcherTag) != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commitAllowingStateLoss();
        }
        // Tags are kept by position so getFirstFragment and getSecondFragment can look them up. The
        // positions up to this one that are missing get null, then this one is overwritten.
        while (fragmentTags.size() <= position) {
            fragmentTags.add(null);
        }
        fragmentTags.set(position, tag);
        return fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            ArrayList<String> tags = bundle.getStringArrayList(tagsKey);
            // Replaces the list with the saved tags in their saved order; the superclass state is
            // not restored here.
            int size = tags.size();
            fragmentTags.clear();
            for (int i = 0; i < size; i++) {
                fragmentTags.add(i, tags.get(i));
            }
        }
    }

    @Override
    public Parcelable saveState() {
        Parcelable p;
        // When the list exists, only the tags are saved, not the superclass state.
        if (fragmentTags == null) {
            p = super.saveState();
        } else {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(tagsKey, fragmentTags);
            p = bundle;
        }
        return p;
    }
}
