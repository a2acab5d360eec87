/*
 * Builds a popup of four stroke-width entries, sends a tap to the matching SizeOptionCallback
 * method and then closes. SIZE_IDS and SIZES are parallel by index, which setSelectedSize uses to
 * mark the entry equal to a given width. The callback must be set before a tap reaches onClick,
 * because onClick calls it directly.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norvalin.extbrowser.gplayone.R;

/**
 * Popup of the four stroke widths for the scrawl (8, 12, 20, 30). A tap tells the callback and
 * closes the popup; the current width is shown selected.
 */
public class SizePopupWindow extends PopupWindow implements View.OnClickListener {

    private static final int[] SIZE_IDS = {R.id.size_small, R.id.size_medium, R.id.size_large, R.id.size_huge};
    /**
     * Widths in the order of SIZE_IDS; a width that is not listed here selects no entry.
     */
    private static final int[] SIZES = {8, 12, 20, 30};

    private final View contentView;
    private SizeOptionCallback callback;

    public SizePopupWindow(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_scrawl_paint, null);
        for (int id : SIZE_IDS) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setCallback(SizeOptionCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the popup just above the anchor.
     */
    public void show(View anchor) {
        // Measured before the first layout so that its height is known.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // An offset of -(anchor height + popup height) puts the popup's bottom at the anchor's
        // top; for example, 40 and 160 give -200.
        showAsDropDown(anchor, 0, -(anchor.getHeight() + contentView.getMeasuredHeight()));
    }

    /**
     * Marks the entry of the given stroke width as selected.
     */
    public void setSelectedSize(int size) {
        for (int i = 0; i < SIZE_IDS.length; i++) {
            // setSelected drives each entry's selected drawable state, and every other entry is
            // cleared.
            contentView.findViewById(SIZE_IDS[i]).setSelected(SIZES[i] == size);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.size_small) {
            callback.setSmallSize();
        } else if (id == R.id.size_medium) {
            callback.setMediumSize();
        } else if (id == R.id.size_large) {
            callback.setLargeSize();
        } else {
            callback.setHugeSize();
        }
        dismiss();
    }
}
