package com.norvalin.extbrowser.gplayone.widget;

/**
 * The four stroke widths offered by SizePopupWindow (8, 12, 20 and 30).
 */
public interface SizeOptionCallback {
    void setSmallSize();

    void setMediumSize();

    void setLargeSize();

    void setHugeSize();
}
