/*
 * Two-tab screen that shows a DownloadFragment and a FileCategoryFragment in a ViewPager under a
 * sliding tab strip. The edit-bar state hooks inherited from EditBarActivity first call the
 * download fragment, when it exists, to reload, refresh or show and hide its panel, and then run
 * the base behaviour. A RESULT_OK from a started activity makes the category fragment refresh its
 * paths.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.astuetz.PagerSlidingTabStrip;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.ClassFragmentPagerAdapter;
import com.norvalin.extbrowser.gplayone.fragments.DownloadFragment;
import com.norvalin.extbrowser.gplayone.fragments.FileCategoryFragment;

public class FileOrDownloadActivity extends EditBarActivity {

	/**
	 * Static reference to the most recently created screen, set in onCreate.
	 */
	public static FileOrDownloadActivity instance;
	// View
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	// Data
	ClassFragmentPagerAdapter pagerAdapter;

	private void initStub() {
	}

	private void setupHeader() {
		setEditable(false);
		setTitle("");
		// The subtitle starts as the first page's title; setupHeader runs after findViews in
		// onCreate because it reads pagerAdapter.
		setSubtitle((String) pagerAdapter.getPageTitle(0));
	}

	private void findViews() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
		viewPager = (ViewPager) findViewById(R.id.child_pager);
		pagerAdapter = new ClassFragmentPagerAdapter(this,
				getSupportFragmentManager(), DownloadFragment.class, FileCategoryFragment.class);
		viewPager.setAdapter(pagerAdapter);
		// Converts 4dp to pixels for the gap between pages, giving 8px at a density of 2.0.
		int pagerDefaultMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pagerDefaultMargin);
		// The strip is attached after the pager has its adapter, since the strip reads its page
		// titles from that adapter.
		tabStrip.setViewPager(viewPager);
	}

	private void bindListeners() {
		// The page listener is set on the strip, which passes on page changes from the pager it is
		// attached to.
		tabStrip.setOnPageChangeListener(new FileOrDownloadPageListener(this));
	}

	@Override
	public void restoreDefaultState() {
		DownloadFragment fragment = pagerAdapter.getFirstFragment();

		if (fragment != null) {
			fragment.reloadList();
		}
		super.restoreDefaultState();
	}

	@Override
	public void showExitState() {
		DownloadFragment fragment = pagerAdapter.getFirstFragment();
		if (fragment != null) {
			fragment.refreshAll();
		}
		super.showExitState();
	}

	@Override
	protected void refreshTitle() {
		reloadTitle();
	}

	@Override
	public void showSelectAllState() {
		DownloadFragment fragment = pagerAdapter.getFirstFragment();
		if (fragment != null) {
			fragment.hidePanel();
		}

		super.showSelectAllState();
	}

	@Override
	public void showCancelState() {
		DownloadFragment fragment = pagerAdapter.getFirstFragment();
		if (fragment != null) {
			fragment.showPanel();
		}

		super.showCancelState();
	}

	/**
	 * Edit is offered only while the downloads page is shown and has tasks.
	 */
	public void setHasItems(boolean hasItems) {
		setActionVisible(hasItems && viewPager.getCurrentItem() == 0);
	}

	@SuppressWarnings("all")
	public boolean isActive() {
		// True until finish has been called on this activity.
		return !isFinishing();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			FileCategoryFragment fragment = pagerAdapter.getSecondFragment();
			if (fragment != null) {
				fragment.refreshPaths();
			}
		}
	}

	@Override
	public void onBackPressed() {
		DownloadFragment fragment = pagerAdapter.getFirstFragment();
		// While the download panel is shown, back only leaves that state through showExitState
		// instead of closing the screen.
		if (fragment != null && fragment.isPanelShown()) {
			showExitState();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloads);

		instance = this;

		initStub();
		findViews();
		initViews();
		bindListeners();
		setupHeader();
	}

}
