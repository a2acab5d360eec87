/*
 * Sets a layout's width to the screen width minus the layout_size dimension when run.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.graphics.Point;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;

class ResizeLayoutRunnable implements Runnable {

    final AddUrlApplication application;
    final LinearLayout layout;

    ResizeLayoutRunnable(AddUrlApplication application, LinearLayout layout) {
        this.application = application;
        this.layout = layout;
    }

    @Override
    public void run() {
        Point size = CommonUtils.getScreenSize();
        // The cast requires the layout to sit inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // getDimension returns pixels as a float, which is truncated here. For example, a 1080 px
        // screen and a 40.5 px dimension give 1080 - 40 = 1040.
        params.width = size.x - (int) application.getResources().getDimension(R.dimen.layout_size);
        layout.setLayoutParams(params);
    }
}
