/*
 * A ScrollView that reports each scroll change to one optional ScrollListener after its own
 * handling. The report carries the new and old left and top positions.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.norvalin.extbrowser.gplayone.listener.ScrollListener;

public class CustomScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves as in a plain ScrollView.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setScrollListener(ScrollListener listener) {
        // A new listener replaces the old one, and null stops the reports.
        this.scrollListener = listener;
    }
}
