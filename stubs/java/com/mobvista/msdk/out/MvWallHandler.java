package com.mobvista.msdk.out;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Mobvista's app wall handler (a hosted offer-wall service that cannot be had here): it
 * keeps the wall's unit and entry view and only logs the load; no wall opens.
 */
public class MvWallHandler {
    private static final String TAG = "MvWallHandler";

    private final Map<String, Object> properties;
    private final ViewGroup entry;
    private View customerLayout;

    public MvWallHandler(Map<String, Object> properties, Context context, ViewGroup entry) {
        this.properties = properties;
        this.entry = entry;
    }

    public static Map<String, Object> getWallProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setHandlerCustomerLayout(View layout) {
        customerLayout = layout;
    }

    public void load() {
        Log.i(TAG, "app wall " + properties.get("unit_id") + " not available; entry " + entry + " stays as it is");
    }
}
