package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The home page's search bar container; MainActivity shows it on the home page and hides it
 * while a web page is shown.
 */
public class MainSearchView extends RelativeLayout {

    public MainSearchView(Context context) {
        super(context);
    }

    public MainSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
