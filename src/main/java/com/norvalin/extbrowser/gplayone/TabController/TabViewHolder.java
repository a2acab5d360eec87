/*
 * Hosts one TabItem at a time: setView clears the frame, detaches the item from any earlier parent
 * and adds it filling the frame, while destroyViews just empties it.
 */
package com.norvalin.extbrowser.gplayone.TabController;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame that shows the current tab's web view, and only it.
 */
public class TabViewHolder extends FrameLayout {

    public TabViewHolder(Context context) {
        super(context);
    }

    public TabViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(TabItem tabItem) {
        removeAllViews();
        // A view can have only one parent, so addView would throw IllegalStateException if the
        // item were still attached elsewhere.
        if (tabItem.getParent() != null) {
            ((ViewGroup) tabItem.getParent()).removeView(tabItem);
        }
        addView(tabItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void destroyViews() {
        removeAllViews();
    }
}
