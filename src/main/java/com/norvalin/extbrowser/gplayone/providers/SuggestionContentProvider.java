package com.norvalin.extbrowser.gplayone.providers;

/**
 * The provider behind SuggestionContract.CONTENT_URI (table SUGGESTION_ITEMMARKS).
 */
public class SuggestionContentProvider extends TableProvider {
    public SuggestionContentProvider() {
        super("SUGGESTION_ITEMMARKS");
    }
}
