/*
 * Watches layout changes in SearchActivity to estimate the soft keyboard's height. It stores the
 * root, keyboard and visible heights on the activity. When the height crosses the size_200
 * dimension it flips keyboardShown and sends message 101 or 102 to MainActivity's UI handler.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.norvalin.extbrowser.gplayone.R;

class SearchActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final SearchActivity activity;

    SearchActivityLayoutListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // 获取当前窗口实际的可视区域
        Rect rect = new Rect();
        activity.rootLayout.getWindowVisibleDisplayFrame(rect);
        activity.rootHeight = activity.rootLayout.getRootView().getHeight();
        // Whatever the visible frame leaves below itself is treated as keyboard. For example, a
        // root of 1920 with a frame top of 72 and height 1000 gives 1920 - 1000 - 72 = 848.
        activity.keyboardHeight = activity.rootHeight - rect.height() - rect.top;
        activity.visibleHeight = rect.height();

        // The keyboardShown check means a message is sent only when the state changes, not on
        // every layout pass. The cast truncates the dimension toward zero.
        if (activity.keyboardHeight <= (int) (activity.getResources()
                .getDimension(R.dimen.size_200))
                && activity.keyboardShown) {
            activity.keyboardShown = false;
            MainActivity.instance.uiHandler.sendEmptyMessage(102);
        } else if (activity.keyboardHeight > (int) (activity.getResources()
                .getDimension(R.dimen.size_200))
                && !activity.keyboardShown) {
            activity.keyboardShown = true;
            MainActivity.instance.uiHandler.sendEmptyMessage(101);
        }
    }
}
