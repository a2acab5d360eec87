/*
 * Sets the annotation stroke color when a swatch is picked in the color popup. Each callback
 * writes one color into the SaveFragment's shared DrawableViewConfig. Most colors come from the
 * app's color resources. The config is created by resizeCanvas, so a callback only works after the
 * preview has been sized.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.graphics.Color;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.widget.ColorOptionCallback;

class ColorOptionListener implements ColorOptionCallback {
    final SaveFragment fragment;

    ColorOptionListener(SaveFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void setColorPrimary() {
        fragment.config.setStrokeColor(fragment.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void setColorSecond() {
        fragment.config.setStrokeColor(fragment.getResources().getColor(R.color.colorSecond));
    }

    @Override
    public void setColorThird() {
        fragment.config.setStrokeColor(fragment.getResources().getColor(R.color.colorThird));
    }

    @Override
    public void setColorWhite() {
        // White comes from the platform Color constant, not from a color resource.
        fragment.config.setStrokeColor(Color.WHITE);
    }

    @Override
    public void setColorSixth() {
        fragment.config.setStrokeColor(fragment.getResources().getColor(R.color.colorSixth));
    }

    @Override
    public void setColorFourth() {
        fragment.config.setStrokeColor(fragment.getResources().getColor(R.color.colorFourth));
    }

    @Override
    public void setColorFifth() {
        fragment.config.setStrokeColor(fragment.getResources().getColor(R.color.colorFifth));
    }

    @Override
    public void setColorEighth() {
        fragment.config.setStrokeColor(fragment.getResources().getColor(R.color.colorEighth));
    }
}
