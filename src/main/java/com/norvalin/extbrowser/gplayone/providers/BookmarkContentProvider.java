package com.norvalin.extbrowser.gplayone.providers;

/**
 * The provider behind BookmarkContract.CONTENT_URI (table bookmark).
 */
public class BookmarkContentProvider extends TableProvider {
    public BookmarkContentProvider() {
        super("bookmark");
    }
}
