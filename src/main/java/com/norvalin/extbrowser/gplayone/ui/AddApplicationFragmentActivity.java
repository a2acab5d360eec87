/*
 * Holds two pages in a ViewPager: AddRecommendFragment at index 0 and ApplicationListFragment at
 * index 1. Tapping the tab labels, back and add-URL is handled by small listener classes that
 * receive this activity. They reach the pager and tab views through the package-visible fields.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds shortcuts to the home grid: page 0 the recommended apps, page 1 the bookmarks; the add
 * button opens AddUrlApplication for a site of one's own.
 */
public class AddApplicationFragmentActivity extends FragmentActivity {

    /**
     * Package-visible so the tab and page listeners created with this activity can switch pages
     * and recolor tabs.
     */
    ViewPager viewPager;
    int currentPageIndex;
    TextView firstTabText;
    TextView secondTabText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addapplication_fragment_layout);
        viewPager = (ViewPager) findViewById(R.id.add_app_pager);
        firstTabText = (TextView) findViewById(R.id.add_app_tab_recommend);
        secondTabText = (TextView) findViewById(R.id.add_app_tab_bookmark);

        List<Fragment> pages = new ArrayList<Fragment>();
        // The order here sets the page indexes: the recommended list is 0 and the bookmark list is
        // 1, matching the two tab labels.
        pages.add(new AddRecommendFragment());
        pages.add(new ApplicationListFragment());
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pages));
        // Page changes made by swiping go to PageChangeTabColorListener, so the tabs follow the
        // pager and not only taps on them.
        viewPager.addOnPageChangeListener(new PageChangeTabColorListener(this));

        firstTabText.setOnClickListener(new AddAppPagerClickListener(this));
        secondTabText.setOnClickListener(new ShowSecondPageClickListener(this));
        findViewById(R.id.add_app_back).setOnClickListener(new AddAppBackClickListener(this));
        findViewById(R.id.add_app_url).setOnClickListener(new AddUrlClickListener(this));
    }
}
