package com.norvalin.extbrowser.gplayone.listener;

/**
 * Told of each scroll position change of a widget.CustomScrollView.
 */
public interface ScrollListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
