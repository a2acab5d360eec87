/*
 * Pager adapter that shows one VideoListFragment per classification. The page count comes from
 * fragmentTags, and each fragment gets its position, a city name and that classification's video
 * list as arguments. Pages are always rebuilt, and the tag of each page is recorded in
 * fragmentTags. saveState and restoreState keep only that tag list, stored in a Bundle under
 * key_fragment_tags.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.norvalin.extbrowser.gplayone.fragments.VideoListFragment;
import com.norvalin.extbrowser.gplayone.data.NetData.VideoClassificationData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its size sets the page count, and instantiateItem overwrites entries by position. cityNames
     * and classifications must have at least as many entries.
     */
    private ArrayList<String> fragmentTags;
    private FragmentManager fragmentManager;
    private List<String> cityNames;
    private List<VideoClassificationData.ResultBean> classifications;

    public VideoPagerAdapter(FragmentManager fm, ArrayList<String> fragmentTags, List<String> cityNames, List<VideoClassificationData.ResultBean> classifications) {
        super(fm);
        this.fragmentManager = fm;
        this.fragmentTags = fragmentTags;
        this.cityNames = cityNames;
        this.classifications = classifications;
    }

    private static String makeSwitcherTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int getCount() {
        return fragmentTags.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("city", cityNames.get(position));
        // The video list is stored as a Serializable argument, so the list that getJsonYoutubes
        // returns must be Serializable or the cast throws.
        bundle.putSerializable("datas", (Serializable) classifications.get(position).getJsonYoutubes());
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be destroyed and rebuilt after notifyDataSetChanged.
        return FragmentPagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cityNames.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        long itemId = getItemId(position);
        String switcherTag = makeSwitcherTag(container.getId(), itemId);

        // When the manager already holds a fragment under the pager's switcher tag, it is replaced
        // by a new one from getItem under the same tag. The new fragment then gets current
        // arguments.
        if (fragment != null && fragmentManager.findFragmentByTag(switcherTag) != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commitAllowingStateLoss();
        }


        // The tag saved here is the one read before any replacement, and the new fragment is added
        // under that same tag.
        fragmentTags.set(position, tag);
        return fragment;
    }


    /**
     * Only the tag list is restored, replacing the current entries in order. A null state leaves
     * the tags unchanged, and super.restoreState is not called.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            //restore tags
            ArrayList keys = bundle.getStringArrayList("key_fragment_tags");
            int keySize = keys.size();
            fragmentTags.clear();
            for (int i = 0; i < keySize; i++) {
                fragmentTags.add(i, (String) keys.get(i));
            }
        }
    }

    /**
     * When no tag list exists, the superclass state is returned. Otherwise only the tags are
     * saved, under the same key that restoreState reads.
     */
    @Override
    public Parcelable saveState() {
        if (fragmentTags == null) {
            return super.saveState();
        } else {
            Bundle bundle = new Bundle();
            //save tags
            bundle.putStringArrayList("key_fragment_tags", fragmentTags);
            return bundle;
        }

    }


}
