/*
 * Inflates a layout resource with no parent, so the caller attaches the returned root view itself.
 */
package com.norvalin.extbrowser.gplayone.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewInflater {
    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
