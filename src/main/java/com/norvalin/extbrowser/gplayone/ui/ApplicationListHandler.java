package com.norvalin.extbrowser.gplayone.ui;

import android.os.Handler;
import android.os.Message;

class ApplicationListHandler extends Handler {
    final ApplicationListFragment fragment;

    ApplicationListHandler(ApplicationListFragment applicationlistfragment) {
        fragment = applicationlistfragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages get only the default Handler handling here.
        super.handleMessage(message);
    }
}
