package com.norvalin.extbrowser.gplayone.widget;

/**
 * The eight stroke colours offered by ColorPopupWindow, in the order of its swatches.
 */
public interface ColorOptionCallback {
    void setColorPrimary();

    void setColorSecond();

    void setColorThird();

    void setColorFourth();

    void setColorFifth();

    void setColorSixth();

    void setColorWhite();

    void setColorEighth();
}
