/*
 * Builds a popup of eight colour swatches from a layout, paints each swatch in its colour, and
 * sends a tap to the matching ColorOptionCallback method before closing the popup. The swatch ids
 * and the colour array are parallel by index, so setSelectedColor can tick the swatch whose colour
 * equals a given value. setCallback must be called before any swatch is tapped, because onClick
 * calls the callback directly. show measures the content first so it can place the popup above its
 * anchor.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;

/**
 * Popup of eight colour swatches for the scrawl stroke. A tap tells the callback and closes the
 * popup; the current colour carries a tick.
 */
public class ColorPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * The order matches colors and the callback's methods: index i in this array and in colors
     * describes the same swatch.
     */
    private static final int[] SWATCH_IDS = {R.id.color_primary, R.id.color_second, R.id.color_third,
            R.id.color_fourth, R.id.color_fifth, R.id.color_sixth, R.id.color_white, R.id.color_eighth};

    private final View contentView;
    private final int[] colors;
    private ColorOptionCallback callback;

    public ColorPopupWindow(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_scrawl_color, null);
        // Resolved once per popup. The white entry is a literal, so setSelectedColor's equality
        // check matches Color.WHITE exactly.
        colors = new int[]{context.getResources().getColor(R.color.colorPrimary),
                context.getResources().getColor(R.color.colorSecond),
                context.getResources().getColor(R.color.colorThird),
                context.getResources().getColor(R.color.colorFourth),
                context.getResources().getColor(R.color.colorFifth),
                context.getResources().getColor(R.color.colorSixth), Color.WHITE,
                context.getResources().getColor(R.color.colorEighth)};
        for (int i = 0; i < SWATCH_IDS.length; i++) {
            TextView swatch = (TextView) contentView.findViewById(SWATCH_IDS[i]);
            swatch.setBackgroundColor(colors[i]);
            // The text colour contrasts with the swatch so the tick stays readable: black on
            // white, white on the others.
            swatch.setTextColor(colors[i] == Color.WHITE ? Color.BLACK : Color.WHITE);
            swatch.setOnClickListener(this);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        // Focusable, outside touchable and a background drawable together let a touch outside the
        // popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setCallback(ColorOptionCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the popup just above the anchor.
     */
    public void show(View anchor) {
        // The content has not been laid out before the first show, so it is measured here to get
        // its height.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The negative y offset lifts the popup from below the anchor by the anchor's height plus
        // its own, so its bottom sits at the anchor's top; for example, an anchor of 48 and
        // content of 120 give -168.
        showAsDropDown(anchor, 0, -(anchor.getHeight() + contentView.getMeasuredHeight()));
    }

    /**
     * Ticks the swatch of the given ARGB colour; the others lose their tick.
     */
    public void setSelectedColor(int color) {
        // A colour that is not among the eight leaves every swatch blank.
        for (int i = 0; i < SWATCH_IDS.length; i++) {
            ((TextView) contentView.findViewById(SWATCH_IDS[i])).setText(colors[i] == color ? "\u2713" : "");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.color_primary) {
            callback.setColorPrimary();
        } else if (id == R.id.color_second) {
            callback.setColorSecond();
        } else if (id == R.id.color_third) {
            callback.setColorThird();
        } else if (id == R.id.color_fourth) {
            callback.setColorFourth();
        } else if (id == R.id.color_fifth) {
            callback.setColorFifth();
        } else if (id == R.id.color_sixth) {
            callback.setColorSixth();
        } else if (id == R.id.color_white) {
            callback.setColorWhite();
        } else {
            // Any id other than the seven above falls through to the eighth colour.
            callback.setColorEighth();
        }
        dismiss();
    }
}
