/*
 * The three labels SearchActivity's search button can show: cancel, go to an address, or search.
 */
package com.norvalin.extbrowser.gplayone.ui;

public enum SearchButtonMode {

    Cancel,

    Enter,

    Search
}
