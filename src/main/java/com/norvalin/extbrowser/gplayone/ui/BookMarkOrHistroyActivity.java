/*
 * Hosts a two-page pager, bookmarks then history, under a tab strip, and passes edit-mode,
 * selection and result events to whichever fragment the adapter reports as current. Every
 * forwarding call checks that fragment for null first, so an event that arrives while no page is
 * current is dropped. Entering the complete state locks swiping and puts the fragment in edit
 * mode; resetting unlocks swiping and reloads the fragment's list.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import com.astuetz.PagerSlidingTabStrip;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.TabFragmentPagerAdapter;
import com.norvalin.extbrowser.gplayone.fragments.BookmarkFragment;
import com.norvalin.extbrowser.gplayone.fragments.HistoryFragment;
import com.norvalin.extbrowser.gplayone.widget.BaseViewPager;

public class BookMarkOrHistroyActivity extends EditBarActivity {
    private PagerSlidingTabStrip tabStrip;

    TabFragmentPagerAdapter adapter;

    private BaseViewPager viewPager;

    private void initPager() {
        setSelectionBarVisible(true);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (BaseViewPager) findViewById(R.id.viewpager);
        // Page order follows the class array: position 0 is BookmarkFragment and position 1 is
        // HistoryFragment.
        adapter = new TabFragmentPagerAdapter(this,
                getSupportFragmentManager(), new Class[] {
                        BookmarkFragment.class, HistoryFragment.class });
        viewPager.setAdapter(adapter);
        // Converts 4 dp to pixels for the gap between pages; the int cast truncates, so at density
        // 1.5 this gives 6 px and at 2.0 it gives 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabStrip.setViewPager(viewPager);
    }

    private void setupPageListener() {
        // The listener goes on the strip, not the pager, because setViewPager installs the strip's
        // own page listener on the pager and the strip forwards page changes to this one.
        tabStrip.setOnPageChangeListener(new FolderPageChangeListener(this));
    }

    private void setupTitle() {
        setInfo(getResources().getString(R.string.bookmark_title));
    }

    public void setItemChecked(int position, boolean checked) {
        if (adapter.getCurrentFragment() != null) {
            adapter.getCurrentFragment().setItemChecked(position, checked);
        }
    }

    public void setButtonsEnabled(boolean moveEnabled, boolean editEnabled) {
        if (adapter.getCurrentFragment() != null) {
            adapter.getCurrentFragment().setButtonsEnabled(moveEnabled, editEnabled);
        }
    }

    /**
     * Locks the pager while editing, so the current fragment cannot change until
     * resetCompleteButton unlocks it.
     */
    @Override
    public void showCompleteState() {
        super.showCompleteState();
        viewPager.setNoScroll(true);
        if (adapter.getCurrentFragment() != null) {
            adapter.getCurrentFragment().enterEditMode();
        }
    }

    /**
     * Also reached from back press and from results 1002 and 1003.
     */
    @Override
    public void resetCompleteButton() {
        super.resetCompleteButton();
        viewPager.setNoScroll(false);
        if (adapter.getCurrentFragment() != null) {
            adapter.getCurrentFragment().loadBookmarks();
        }
    }

    /**
     * Only RESULT_OK replies are handled: 1000 refreshes the current fragment, 1001 notifies it of
     * a change, and 1002 and 1003 both leave edit mode; other codes and cancelled results do
     * nothing here.
     */
    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                if (adapter.getCurrentFragment() != null) {
                    adapter.getCurrentFragment().refreshActivityState();
                }
            } else if (requestCode == 1003) {
                resetCompleteButton();
            } else if (requestCode == 1001) {
                if (adapter.getCurrentFragment() != null) {
                    adapter.getCurrentFragment().notifyActivityChanged();
                }
            } else if (requestCode == 1002) {
                resetCompleteButton();
            }
        }
    }

    /**
     * Back first leaves edit mode when the current fragment is in it; only a later back, outside
     * edit mode, closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (adapter.getCurrentFragment() != null
                && adapter.getCurrentFragment().isEditMode()) {
            this.resetCompleteButton();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and initPager look up views in it.
        setContentView(R.layout.folder_page);
        initViews();
        initPager();
        setupPageListener();
        setupTitle();
    }
}
