/*
 * Builds one NewsCarouselView per page, each given the activity, the host fragment and the item
 * for that position. Pages are added to the container when created and removed when destroyed, and
 * each page object is the view itself, which isViewFromObject checks by identity.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norvalin.extbrowser.gplayone.data.NetData.NewsCarouselData.ResultData;
import com.norvalin.extbrowser.gplayone.fragments.MainLeftFragment;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.norvalin.extbrowser.gplayone.widget.NewsCarouselView;

import java.util.List;

/**
 * Carousel of news items. With no item there is no page, with one item one page; with several,
 * the count is Integer.MAX_VALUE and positions wrap.
 */
public class NewsCarouselPagerAdapter extends PagerAdapter{

    MainActivity activity;
    MainLeftFragment host;
    List<ResultData> carouselData;

    public NewsCarouselPagerAdapter(MainActivity activity, MainLeftFragment host, List<ResultData> carouselData) {
        this.activity = activity;
        this.host = host;
        this.carouselData = carouselData;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view keeps only live pages in the container, since each position creates a
        // new view.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (carouselData != null) {
            return carouselData.size() > 1 ? Integer.MAX_VALUE : carouselData.size();
        } else
            return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions wrap around the list: with 3 items, position 7 shows item 7 % 3 = 1, the
        // second item.
        NewsCarouselView view = new NewsCarouselView(activity, host, carouselData.get(position % carouselData.size()));
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
