/*
 * Click handler that returns the activity's view pager to its first page.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class AddAppPagerClickListener implements View.OnClickListener {

    private final AddApplicationFragmentActivity activity;

    AddAppPagerClickListener(AddApplicationFragmentActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        // Index 0 is the first page; whatever page is showing, the pager moves back there.
        activity.viewPager.setCurrentItem(0);
    }
}
