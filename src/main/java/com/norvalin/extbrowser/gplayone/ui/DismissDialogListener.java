/*
 * A dialog button that only dismisses the dialog, leaving the tabs and the selector unchanged.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final TabSelector tabSelector;

    DismissDialogListener(TabSelector tabselector) {
        tabSelector = tabselector;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
