package com.norvalin.extbrowser.gplayone.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for messages posted by the add list taps and its adapter; holds the owning fragment.
 */
class FragmentHandler extends Handler {

    final AddRecommendFragment fragment;

    FragmentHandler(AddRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
