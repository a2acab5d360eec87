/*
 * Sends a fixed navigation-page URL to MainActivity's UI handler as message 100 so it is loaded,
 * and logs the click with the same URL as an analytics event.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.os.Message;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class MoreClickListener implements View.OnClickListener {
    final MainLeftFragment fragment;

    MoreClickListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Message msgr = Message.obtain();
        msgr.what = 100;
        String moreUrl = "http://www.navsite.example/H5dh/index.html";
        msgr.obj = moreUrl;
        fragment.context.uiHandler.sendMessage(msgr);
        TCAgent.onEvent(fragment.context, "More_Click_times", "http://www.navsite.example/H5dh/index.html");
    }
}
