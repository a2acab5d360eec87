/*
 * Watches layout changes in SearchView to estimate the soft keyboard's height and notify
 * MainActivity. The root, keyboard and visible heights are stored on the view. Crossing the
 * size_200 threshold in either direction sends message 101 or 102.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.norvalin.extbrowser.gplayone.R;

class SearchViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final SearchView view;

    SearchViewLayoutListener(SearchView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // 获取当前窗口实际的可视区域
        Rect r = new Rect();
        view.rootLayout.getWindowVisibleDisplayFrame(r);
        view.rootHeight = view.rootLayout.getRootView().getHeight();
        // The keyboard is taken as whatever the visible frame leaves below itself. For example, a
        // root of 1920 with a frame top of 72 and height 1000 gives 1920 - 1000 - 72 = 848.
        view.keyboardHeight = view.rootHeight - r.height() - r.top;
        // The visible height is kept for SearchView to lay out against.
        view.visibleHeight = r.height();

        // keyboardShown limits each message to one send per crossing of size_200.
        // MainActivity.instance must be non-null.
        if (view.keyboardHeight <= (int) (view.getResources()
                .getDimension(R.dimen.size_200))
                && view.keyboardShown) {
            view.keyboardShown = false;
            MainActivity.instance.uiHandler.sendEmptyMessage(102);
        } else if (view.keyboardHeight > (int) (view.getResources()
                .getDimension(R.dimen.size_200))
                && !view.keyboardShown) {
            view.keyboardShown = true;
            MainActivity.instance.uiHandler.sendEmptyMessage(101);
        }
    }
}
