package com.norvalin.extbrowser.gplayone.providers;

/**
 * The provider behind HistoryContract.CONTENT_URI (table history).
 */
public class HistoryContentProvider extends TableProvider {
    public HistoryContentProvider() {
        super("history");
    }
}
