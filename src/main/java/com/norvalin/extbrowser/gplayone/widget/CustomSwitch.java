/*
 * A two-state switch drawn from on, off and thumb bitmaps and sized to the on bitmap. A tap, or a
 * touch that moved the thumb less than 5 px, toggles it through onClick. A drag moves the thumb,
 * and on release or cancel the touch's x against half the thumb's travel sets the state. onClick
 * and the touch path call the listener without a null check, so the listener has to be set before
 * the view can be touched.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvalin.extbrowser.gplayone.R;

public class CustomSwitch extends View implements View.OnClickListener {

    private Bitmap onBitmap;
    private Bitmap offBitmap;
    private Bitmap thumbBitmap;

    private float offset;
    private float maxOffset;
    private boolean checked;
    private CheckedChangeListener listener;

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSwitch(Context context) {
        super(context);
        init();
    }

    private void init() {
        onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.on);
        offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.off);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb);
        // Thumb travel is the wider track's width minus the thumb's width, plus 2. A 100 px track
        // and a 40 px thumb give 62.
        maxOffset = Math.max(onBitmap.getWidth(), offBitmap.getWidth()) - thumbBitmap.getWidth() + 2;
        this.setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        checked = !checked;
        listener.onCheckedChanged(checked);
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (checked) {
            // When checked, the thumb sits at maxOffset pulled left by the drag. Once the drag
            // passes half the travel, the off track shows under it.
            if (Math.abs(offset) <= maxOffset / 2) {
                canvas.drawBitmap(onBitmap, 0, 0, null);
                float distance = maxOffset
                        + (offset > 0 ? -offset : offset);
                canvas.drawBitmap(thumbBitmap, distance, 0, null);
            } else {
                canvas.drawBitmap(offBitmap, 0, 0, null);
                float distance = maxOffset
                        + (offset > 0 ? -offset : offset);
                canvas.drawBitmap(thumbBitmap, distance, 0, null);
            }
        } else {
            // When unchecked, the thumb sits at offset from the left edge, and the on track shows
            // once the drag passes half the travel.
            if (offset <= maxOffset / 2) {
                canvas.drawBitmap(offBitmap, 0, 0, null);
                canvas.drawBitmap(thumbBitmap, offset, 0, null);
            } else {
                canvas.drawBitmap(onBitmap, 0, 0, null);
                canvas.drawBitmap(thumbBitmap, offset, 0, null);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        // The measure specs are ignored.
        setMeasuredDimension(onBitmap.getWidth(), onBitmap.getHeight());
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final boolean previouslyChecked = checked;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the thumb's full travel: with maxOffset 62, a finger
                // at x 90 gives 28. A checked switch only moves left and an unchecked one only
                // moves right, and both stop at maxOffset.
                offset = event.getX() - 0 - maxOffset;

                if (checked && offset > 0 || !checked && offset < 0) {
                    offset = 0;
                }

                if (Math.abs(offset) >= maxOffset) {
                    offset = offset > 0 ? maxOffset : -maxOffset;
                }

                break;
            case MotionEvent.ACTION_UP:
                // Checked before the position test, so a release after almost no drag counts as a
                // tap whatever its x.
                if (Math.abs(offset) < 5) {
                    onClick(this);
                    return true;
                }

                // A release in the left half of the travel turns the switch off, and anywhere else
                // turns it on. The listener hears only a changed state.
                if (event.getX() <= maxOffset / 2) {
                    offset = 0;
                    if (previouslyChecked) {
                        listener.onCheckedChanged(!previouslyChecked);
                    }
                    checked = false;
                } else {
                    offset = 0;
                    if (!previouslyChecked) {
                        listener.onCheckedChanged(
                                !previouslyChecked);
                    }
                    checked = true;
                }
                break;
            // A cancelled gesture settles the same way as a release, without the tap check.
            case MotionEvent.ACTION_CANCEL:
                if (event.getX() <= maxOffset / 2) {
                    offset = 0;
                    if (previouslyChecked) {
                        listener.onCheckedChanged(!previouslyChecked);
                    }
                    checked = false;
                } else {
                    offset = 0;
                    if (!previouslyChecked) {
                        listener.onCheckedChanged(
                                !previouslyChecked);
                    }
                    checked = true;
                }
                break;
        }

        invalidate();
        // super.onTouchEvent is never called, so every event is consumed here. Taps reach onClick
        // only through the explicit call on ACTION_UP.
        return true;
    }

    public void setChecked(boolean checked) {
        // The listener is told before the field changes, so isChecked still returns the old state
        // inside the callback.
        if (this.checked ^ checked) {
            if (listener != null) {
                listener.onCheckedChanged(checked);
            }
        }
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }
}
