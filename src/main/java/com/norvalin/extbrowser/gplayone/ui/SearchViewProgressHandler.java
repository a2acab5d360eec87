package com.norvalin.extbrowser.gplayone.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Animates six progress bars on message 1000. Each message schedules the next, so the loop runs
 * until those messages are removed.
 */
class SearchViewProgressHandler extends Handler {

    private final SearchView view;

    SearchViewProgressHandler(SearchView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                view.visitedProgressBar1.setProgress(view.pageOffset);
                view.visitedProgressBar1.setSecondaryProgress(view.pageIndex);

                view.visitedProgressBar2.setProgress(view.pageOffset);
                view.visitedProgressBar2.setSecondaryProgress(view.pageIndex);

                view.visitedProgressBar3.setProgress(view.pageOffset);
                view.visitedProgressBar3.setSecondaryProgress(view.pageIndex);

                view.visitedProgressBar4.setProgress(view.pageOffset);
                view.visitedProgressBar4.setSecondaryProgress(view.pageIndex);

                view.visitedProgressBar5.setProgress(view.pageOffset);
                view.visitedProgressBar5.setSecondaryProgress(view.pageIndex);

                view.visitedProgressBar6.setProgress(view.pageOffset);
                view.visitedProgressBar6.setSecondaryProgress(view.pageIndex);

                // 推进进度，超出后归零并暂停一段时间再循环
                view.pageOffset += 5;
                // Secondary progress trails the primary by 60 and is negative for the first twelve
                // ticks.
                view.pageIndex = view.pageOffset - 60;
                // Resets once pageOffset reaches 165 (index 105). The pause after a reset is 2000
                // ms; otherwise ticks come every 20 ms, about 33 ticks per sweep.
                if (view.pageIndex > 100) {
                    view.pageOffset = 0;
                    view.pageIndex = 0;
                }
                if (view.pageOffset == 0) {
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
