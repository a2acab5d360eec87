/*
 * A TextView styled as a button, with its own listener type adapted onto the standard click
 * listener.
 */
package com.dorlelor.adsdk.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The ad's call-to-action button: centred text on a blue background with the given corner radius.
 */
public class OpenView extends TextView {

    public OpenView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The padding is in pixels, not dp.
        setPadding(20, 10, 20, 10);
    }

    /**
     * No background shows until this is called. The radius is in pixels, and each call replaces
     * the previous background.
     */
    public void setRoundRadius(int radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        background.setCornerRadius(radius);
        setBackground(background);
    }

    /**
     * This overload takes an OpenClickListener and wraps it in a View.OnClickListener, so a tap
     * anywhere on the button reaches onAdClick.
     */
    public void setOnClickListener(final OpenClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClick();
            }
        });
    }
}
