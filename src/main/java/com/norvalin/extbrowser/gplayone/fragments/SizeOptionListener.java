/*
 * Maps the four choices in the size popup to stroke widths 8, 12, 20 and 30 on SaveFragment's
 * shared config. 8 matches the default that resizeCanvas sets, and showSizePopup passes the
 * current width back so the popup can highlight it.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import com.norvalin.extbrowser.gplayone.widget.SizeOptionCallback;

class SizeOptionListener implements SizeOptionCallback {
    final SaveFragment fragment;

    SizeOptionListener(SaveFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void setSmallSize() {
        fragment.config.setStrokeWidth(8.0f);
    }

    @Override
    public void setMediumSize() {
        fragment.config.setStrokeWidth(12.0f);
    }

    @Override
    public void setLargeSize() {
        fragment.config.setStrokeWidth(20.0f);
    }

    @Override
    public void setHugeSize() {
        fragment.config.setStrokeWidth(30.0f);
    }
}
