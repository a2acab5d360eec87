/*
 * Selection states for the search input, stored elsewhere as ordinal() ints.
 */
package com.norvalin.extbrowser.gplayone.ui;

/**
 * Reordering these constants changes the stored ints, because NONE is 0 and SELECT_ALL is 1.
 */
public enum SearchSelectMode {

    NONE,

    SELECT_ALL
}
