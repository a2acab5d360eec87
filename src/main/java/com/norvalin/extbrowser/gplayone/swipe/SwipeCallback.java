package com.norvalin.extbrowser.gplayone.swipe;

import android.widget.AbsListView;

/**
 * Told which list positions were swiped away.
 */
public interface SwipeCallback {
    void onDismiss(AbsListView listView, int[] reverseSortedPositions);
}
