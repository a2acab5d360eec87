package com.norvalin.extbrowser.gplayone.widget;

/**
 * Hears the state changes of a CustomSwitch.
 */
public interface CheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
}
