/*
 * Adapter edit states; EXIT hides selection icons, and every other state shows them.
 */
package com.norvalin.extbrowser.gplayone.adapters;

enum EditMode {
	EXIT(-1), ENTER_EDIT(0), SELECT_ALL(1), CANCEL(2);

	EditMode(int v) {
		this.value = v;
	}

	public int getValue() {
		return value;
	}

	int value;
}
