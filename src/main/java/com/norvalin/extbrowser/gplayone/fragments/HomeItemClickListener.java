/*
 * Handles taps on the home grid of site entries. Position 7 opens the lucky-wheel overlay. Any
 * other position sends the matching recommended entry's link to MainActivity's handler and logs
 * the click.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.tendcloud.tenddata.TCAgent;

import java.util.Random;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final MainLeftFragment fragment;

    HomeItemClickListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 7 is a fixed slot, and nothing happens unless the activity already has the
        // wheel and image views.
        if (position == 7) {
            if (fragment.context.getLuckyPanView() != null && fragment.context.getLuckyImage() != null) {
                fragment.context.getAdLayout().setVisibility(View.VISIBLE);
                fragment.context.getLuckyImage().setVisibility(View.VISIBLE);
                fragment.context.getLuckyPanView().setVisibility(View.VISIBLE);
                if (!fragment.context.getLuckyPanView().isStarted()) {
                    // Only a wheel that is not started yet gets started, with a random argument
                    // from 0 to 3, so repeated taps don't restart it.
                    fragment.context.getLuckyPanView().start((new Random().nextInt(4)));
                }
                fragment.context.initAd();
            }
        } else {
            if (fragment.recommendData != null) {
                // jump to url
                String href = fragment.recommendData.recommendedList.get(position).Href;
                Message msgr = Message.obtain();
                msgr.what = 100;
                msgr.obj = href;
                fragment.context.uiHandler.sendMessage(msgr);
                TCAgent.onEvent(fragment.context, "Recommend_Click_times", href);
            }
        }
    }
}
