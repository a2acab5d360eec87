package com.norvalin.extbrowser.gplayone.callback;

/**
 * Marks the activity that shows the browser's tabs (MainActivity).
 */
public interface BrowserViewCallback {
}
