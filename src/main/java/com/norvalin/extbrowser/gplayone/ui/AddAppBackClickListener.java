/*
 * Click handler that forwards a tap to the owning AddApplicationFragmentActivity's back-press
 * handling.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class AddAppBackClickListener implements View.OnClickListener {

    private final AddApplicationFragmentActivity activity;

    AddAppBackClickListener(AddApplicationFragmentActivity act) {
        activity = act;
    }


    @Override
    public void onClick(View v) {
        // The activity's own onBackPressed logic decides the result, so a tap behaves like the
        // system back key.
        activity.onBackPressed();
    }
}
