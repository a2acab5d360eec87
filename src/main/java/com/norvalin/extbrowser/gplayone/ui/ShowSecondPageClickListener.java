/*
 * Moves the pager to the second page. The pager's page-change listener then recolours the tab
 * labels.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class ShowSecondPageClickListener implements View.OnClickListener {
    final AddApplicationFragmentActivity activity;

    ShowSecondPageClickListener(AddApplicationFragmentActivity addapplicationfragmentactivity) {
        activity = addapplicationfragmentactivity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(1);
    }
}
