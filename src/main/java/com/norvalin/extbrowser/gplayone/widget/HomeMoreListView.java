package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView of the news and video pages. The current select position is -1 until the list has
 * been set up; MainActivity resets it to -1 so that the next showing builds a fresh adapter.
 */
public class HomeMoreListView extends ListView {

    private int currentSelectPositon = -1;

    public HomeMoreListView(Context context) {
        super(context);
    }

    public HomeMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentSelectPositon() {
        return currentSelectPositon;
    }

    public void setCurrentSelectPositon(int position) {
        this.currentSelectPositon = position;
    }
}
