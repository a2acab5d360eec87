package com.norvalin.extbrowser.gplayone.callback;

/**
 * An action of a title bar button (BaseActivity.bindActionListener / bindBackListener).
 */
public interface ActionCallback {
    void onAction();
}
