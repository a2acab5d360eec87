/*
 * Adds a view to a context's WindowManager and removes it again. Removal is skipped for a null
 * view or one without a parent, which covers a view never added or already removed.
 */
package com.dorlelor.adsdk.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Puts a view over an activity's window and takes it off again.
 */
public class WindowHelper {

    public static void addToWindow(View view, WindowManager.LayoutParams params, Context activity) {
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
    }

    public static void removeFromWindow(View view, Context context) {
        if (view != null && view.getParent() != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
    }
}
