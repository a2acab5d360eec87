/*
 * Finds a view by id and casts it to the type the caller expects.
 */
package com.norvalin.extbrowser.gplayone.util;

import android.view.View;

public class ViewFinder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
