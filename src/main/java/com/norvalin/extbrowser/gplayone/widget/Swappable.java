package com.norvalin.extbrowser.gplayone.widget;

/**
 * An adapter whose items can trade places.
 */
public interface Swappable {
    void swap(int firstPosition, int secondPosition);
}
