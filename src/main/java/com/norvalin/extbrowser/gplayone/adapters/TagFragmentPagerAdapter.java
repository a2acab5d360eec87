/*
 * Pages fragments created by reflection from the given classes and records each instantiated
 * fragment's tag under its position. findCurrentFragment uses those tags to return a
 * MainLeftFragment from the FragmentManager. saveState writes the tags as a list in a Bundle, and
 * restoreState rebuilds the map from it before passing the same Bundle to the superclass.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.norvalin.extbrowser.gplayone.fragments.MainLeftFragment;

import java.util.ArrayList;

public class TagFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private Class[] fragmentClasses;
    /**
     * Keys are positions, and findCurrentFragment and saveState read them back as keys 0 to size -
     * 1.
     */
    private SparseArray<String> fragmentTags;
    private final String tagsKey = "key_fragment_tags";

    public TagFragmentPagerAdapter(FragmentManager fm, Class... fragmentClasses) {
        super(fm);
        fragmentManager = fm;
        this.fragmentClasses = fragmentClasses;
        fragmentTags = new SparseArray<>();
    }

    public MainLeftFragment findCurrentFragment() {
        Fragment f = null;
        int size = fragmentTags.size();
        // Stops at the first position whose fragment is a MainLeftFragment.
        for (int i = 0; i < size; i++) {
            f = fragmentManager.findFragmentByTag(fragmentTags.get(i));
            if (f != null && f instanceof MainLeftFragment) {
                break;
            }
        }
        return f == null ? null : (MainLeftFragment) f;
    }


    /**
     * The fragment's view is taken out of the pager before the superclass detaches the fragment.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(((Fragment) object).getView());
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragmentClasses.length;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Needs a public no-argument constructor; a failure is printed and null is returned.
            return (Fragment) fragmentClasses[position].newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager re-create each page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        if (fragmentTags == null) {
            fragmentTags = new SparseArray<>();
        }
        // put overwrites any earlier tag for the same position.
        fragmentTags.put(position, tag);
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return super.isViewFromObject(view, o);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            ArrayList<String> tags = bundle.getStringArrayList(tagsKey);
            // A Bundle without the tag list leaves both the map and the superclass state
            // untouched.
            if (tags == null) {
                return;
            }
            int size = tags.size();
            fragmentTags.clear();
            for (int i = 0; i < size; i++) {
                fragmentTags.put(i, tags.get(i));
            }
            super.restoreState(state, loader);
        }
    }

    @Override
    public Parcelable saveState() {
        Parcelable p;
        if (fragmentTags == null) {
            p = super.saveState();
        } else {
            ArrayList<String> tags = new ArrayList<>();
            int size = fragmentTags.size();
            for (int i = 0; i < size; i++) {
                // A position with no entry adds null, keeping each list index equal to its
                // position.
                tags.add(fragmentTags.get(i));
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(tagsKey, tags);
            p = bundle;
        }
        return p;
    }
}
