package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A plain LinearLayout for layouts that name this class.
 */
public class MostVisitedLinearLayout extends LinearLayout {

    public MostVisitedLinearLayout(Context context) {
        super(context);
    }

    public MostVisitedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
