/*
 * Animates six progress bars of a SearchView in an endless sweep. Each message 1000 copies the
 * view's progress and secondaryProgress fields into all six bars, advances those fields and posts
 * the next message 1000 to itself, so the two fields are state shared with the view. The loop
 * starts only when something sends message 1000, and it keeps running until that message is
 * removed.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Handler;
import android.os.Message;

class SearchViewProgressSweepHandler extends Handler {

    private final SearchView view;

    SearchViewProgressSweepHandler(SearchView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                view.visitedProgressBar1.setProgress(view.progress);
                view.visitedProgressBar1.setSecondaryProgress(view.secondaryProgress);

                view.visitedProgressBar2.setProgress(view.progress);
                view.visitedProgressBar2.setSecondaryProgress(view.secondaryProgress);

                view.visitedProgressBar3.setProgress(view.progress);
                view.visitedProgressBar3.setSecondaryProgress(view.secondaryProgress);

                view.visitedProgressBar4.setProgress(view.progress);
                view.visitedProgressBar4.setSecondaryProgress(view.secondaryProgress);

                view.visitedProgressBar5.setProgress(view.progress);
                view.visitedProgressBar5.setSecondaryProgress(view.secondaryProgress);

                view.visitedProgressBar6.setProgress(view.progress);
                view.visitedProgressBar6.setSecondaryProgress(view.secondaryProgress);

                // 推进进度，超出后归零并暂停一段时间再循环
                view.progress += 5;
                // The secondary value trails the primary by 60, so it stays at or below zero for
                // the first 12 ticks. For example, progress 5 gives secondary -55.
                view.secondaryProgress = view.progress - 60;
                // Resets once progress reaches 165 (secondary 105). The pause after a reset is 2000
                // ms; otherwise ticks come every 20 ms, about 33 ticks per sweep.
                if (view.secondaryProgress > 100) {
                    view.progress = 0;
                    view.secondaryProgress = 0;
                }
                // Progress is at least 5 after the increment, so it equals 0 only right after a
                // reset.
                if (view.progress == 0) {
                    sendEmptyMessageDelayed(1000, 2000);
                } else {
                    sendEmptyMessageDelayed(1000, 20);
                }
            }
            break;
        }
        super.handleMessage(msg);
    }
}
