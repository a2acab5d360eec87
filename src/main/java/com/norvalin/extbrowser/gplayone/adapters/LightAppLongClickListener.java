/*
 * Long-click handler for a light-app tile: it finds the app's index in page 0 by equality, marks
 * the grid as in a long click and hands that index to the grid's own long-click handling.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;

import com.norvalin.extbrowser.gplayone.data.NetData.LightAppData;

import java.util.List;

class LightAppLongClickListener implements View.OnLongClickListener {
    final LightAppData appData;
    final LightAppGridAdapter adapter;

    LightAppLongClickListener(LightAppGridAdapter adapter, LightAppData appData) {
        this.appData = appData;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        List<LightAppData> apps = adapter.pages.get(0).getApps();
        int index = apps.indexOf(appData);
        adapter.grid.setLongClick(true);
        adapter.grid.onLongClick(index);
        // Returning true consumes the event, so no click follows the long press.
        return true;
    }
}
