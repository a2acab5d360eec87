/*
 * Click handler for one light-app tile: it reads the tile's position on screen and passes it, with
 * the app, to the grid adapter's openLightApp.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;

import com.norvalin.extbrowser.gplayone.data.NetData.LightAppData;

class LightAppClickListener implements View.OnClickListener {
    final LightAppData appData;
    final LightAppGridAdapter adapter;

    LightAppClickListener(LightAppGridAdapter adapter, LightAppData appData) {
        this.adapter = adapter;
        this.appData = appData;
    }

    @Override
    public void onClick(View v) {
        // Fills location with the view's x and y on screen.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        adapter.openLightApp(appData, location);
    }
}
