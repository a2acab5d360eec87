/*
 * Pages groups of hot words, binding each group into a HotWordLinearLayout. These layouts are
 * inflated ahead of time in createLayouts and reused for every position that maps to them. With
 * more than one group the count is Integer.MAX_VALUE and positions wrap by modulo, giving an
 * endless pager. notifyDataSetChanged rebuilds the layouts before the pager is told to refresh.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.HotWordData;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.norvalin.extbrowser.gplayone.util.ViewInflater;
import com.norvalin.extbrowser.gplayone.widget.HotWordLinearLayout;

import java.util.ArrayList;

public class HotWordPagerAdapter extends PagerAdapter {

    private MainActivity activity;
    private ArrayList<ArrayList<HotWordData>> hotWordGroups;
    private ArrayList<HotWordLinearLayout> layouts;
    private com.dorlelor.adsdk.adapter2.SearchAdsLoader adCallback;

    public HotWordPagerAdapter(MainActivity activity, ArrayList<ArrayList<HotWordData>> hotWordGroups, com.dorlelor.adsdk.adapter2.SearchAdsLoader adCallback) {
        layouts = new ArrayList<>();
        this.hotWordGroups = hotWordGroups;
        this.activity = activity;
        this.adCallback = adCallback;

        createLayouts();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        if (hotWordGroups.size() > 1) {
            // Several groups make the pager endless; one group gives one page, and none gives no
            // page.
            return Integer.MAX_VALUE;
        } else if (hotWordGroups.isEmpty()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // A size is never negative, so this returns POSITION_NONE and every page is rebuilt on a
        // data change.
        return hotWordGroups.size() >= 0 ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (hotWordGroups.size() <= 0) {
            return null;
        }

        int layoutIndex = 0;
        // With two groups there are three layouts, so neighbouring positions never share a view:
        // positions 4, 5 and 6 use layouts 1, 2 and 0 while showing groups 0, 1 and 0.
        if (hotWordGroups.size() == 2) {
            layoutIndex = position % 3;
        } else {
            layoutIndex = position % hotWordGroups.size();
        }
        HotWordLinearLayout layout = layouts.get(layoutIndex);

        final int groupIndex = position % hotWordGroups.size();

        // replace the child at this index if there is one, otherwise append
        if (container.getChildCount() - 1 >= groupIndex) {
            container.removeViewAt(groupIndex);
            container.addView(layout, groupIndex);
        } else {
            container.addView(layout);
        }
        // Binding on every instantiation makes the reused layout show the group for this position,
        // and it also receives the ad loader.
        layout.bind(hotWordGroups.get(groupIndex), adCallback);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void createLayouts() {
        layouts.clear();
        int layoutCount = hotWordGroups.size();
        // Two groups get a third layout to match the modulo-3 choice in instantiateItem.
        if (layoutCount == 2) {
            layoutCount += 1;
        }
        for (int i = 0; i < layoutCount; i ++) {
            HotWordLinearLayout layout = (HotWordLinearLayout) ViewInflater.inflate(activity, R.layout.item_hot_word_pair);
            layouts.add(layout);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        createLayouts();
        super.notifyDataSetChanged();
    }
}
