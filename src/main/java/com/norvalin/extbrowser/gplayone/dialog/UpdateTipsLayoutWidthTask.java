/*
 * Sets the update dialog's layout width to the screen width minus one horizontal margin dimension,
 * truncated to int. For example, a 1080 px screen and a 48 px margin give 1032. The layout's
 * parent must supply FrameLayout params for the cast.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.graphics.Point;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;

class UpdateTipsLayoutWidthTask implements Runnable {
    final UpdateTipsDialog dialog;
    final LinearLayout layout;

    UpdateTipsLayoutWidthTask(UpdateTipsDialog dialog, LinearLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void run() {
        Point p = CommonUtils.getScreenSize();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout
                .getLayoutParams();
        params.width = (int) (p.x - dialog.getResources()
                .getDimension(R.dimen.update_tip_dialog_horizontal_margin));
        layout.setLayoutParams(params);
    }
}
