/*
 * Stretches the dialog's layout to the full screen width taken from CommonUtils.getScreenSize. The
 * cast needs the layout's parent to supply LinearLayout params; any other kind would throw
 * ClassCastException.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.graphics.Point;
import android.widget.LinearLayout;

import com.norvalin.extbrowser.gplayone.util.CommonUtils;

class FileEditLayoutWidthTask implements Runnable {
    final FileEditDialog dialog;
    final LinearLayout layout;

    FileEditLayoutWidthTask(FileEditDialog dialog, LinearLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void run() {
        Point p = CommonUtils.getScreenSize();
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) layout
                .getLayoutParams();
        params.width = p.x;
        layout.setLayoutParams(params);
    }
}
