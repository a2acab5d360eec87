/*
 * The three select states, each with the int code kept in actionState.
 */
package com.norvalin.extbrowser.gplayone.ui;

enum SelectionState {
    EXIT(0), SELECT_ALL(1), CANCEL(2);
    int code = 0;

    SelectionState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
