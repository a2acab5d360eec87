package com.norvalin.extbrowser.gplayone.swipe;

/**
 * How far a row must be swiped to be dismissed, as a fraction of the row's width.
 */
public class SwipeSettings {
    public float dismissFraction = 0.3f;
}
