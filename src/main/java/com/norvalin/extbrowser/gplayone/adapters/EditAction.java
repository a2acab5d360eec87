/*
 * Edit-mode actions, each carrying the integer code that getValue returns.
 */
package com.norvalin.extbrowser.gplayone.adapters;

public enum EditAction {
    EXIT(-1), ENTER_EDIT(0), SELECT_ALL(1), CANCEL(2);

    private int value;

    private EditAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
