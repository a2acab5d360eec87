/*
 * Draws a row of page dots with one highlighted at the selection index. Each dot takes a slot 4 *
 * dotSize wide. A dot is either a circle of radius dotSize painted in a colour, or a drawable set
 * to a 2 * dotSize square. onDraw picks the row's starting x from the alignment, draws all the
 * dots, then draws the selected one over them.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;

public class CircleFlowIndicator extends View {

    private int count;
    private int selection;
    private int alignment;
    private int normalColor;
    private int selectedColor;
    private int dotSize;
    private Paint paint = new Paint();
    private Drawable normalDrawable;
    private Drawable selectedDrawable;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicatorStyle);
        // The defaults are 3 dots, a 10 px dotSize, selection 0 and alignment 0 (centred).
        count = typedArray.getInt(R.styleable.CircleFlowIndicatorStyle_indicatorCount, 3);
        dotSize = typedArray.getDimensionPixelSize(R.styleable.CircleFlowIndicatorStyle_indicatorSize, 10);
        normalDrawable = typedArray.getDrawable(R.styleable.CircleFlowIndicatorStyle_indicatorDrawable);
        selectedDrawable = typedArray.getDrawable(R.styleable.CircleFlowIndicatorStyle_indicatorDrawableSelected);
        selection = typedArray.getInt(R.styleable.CircleFlowIndicatorStyle_indicatorSelection, 0);
        alignment = typedArray.getInt(R.styleable.CircleFlowIndicatorStyle_indicatorsAlignment, 0);
        paint.setAntiAlias(true);

        // A missing drawable falls back to a fixed colour. A drawable that is not a ColorDrawable
        // leaves the colour at 0 and is drawn itself.
        if (normalDrawable == null) {
            normalColor = 0xff519a83;
        } else if (normalDrawable instanceof ColorDrawable) {
            normalColor = CommonUtils.getDrawableColor(normalDrawable, 0xff519a83);
        }
        if (selectedDrawable == null) {
            selectedColor = 0xff7fc7c5;
        } else if (selectedDrawable instanceof ColorDrawable) {
            selectedColor = CommonUtils.getDrawableColor(selectedDrawable, 0xff519a83);
        }

        typedArray.recycle();
    }

    private void drawNormalDots(Canvas canvas, int x, int y) {
        int i;
        if (normalDrawable == null || normalDrawable instanceof ColorDrawable) {
            // ORing in 0xff000000 makes the colour fully opaque whatever alpha it had.
            paint.setColor(0xff000000 | normalColor);
            for (i = 0; i < count; i++) {
                // Each circle centre sits dotSize into its slot, so the circle fills the first
                // half of the slot. With dotSize 10 and x 50, the centres are at 60, 100 and 140.
                int cx = x + 1 * dotSize + i * (4 * dotSize);
                int cy = y;
                int radius = dotSize;
                canvas.drawCircle(cx, cy, radius, paint);
            }
        } else {
            for (i = 0; i < count; i++) {
                int left = x + i * (4 * dotSize);
                // Drawable dots are placed dotSize / 2 from the top instead of around y.
                int top = dotSize / 2;
                int right = left + (2 * dotSize);
                int bottom = top + (2 * dotSize);
                normalDrawable.setBounds(left, top, right, bottom);
                normalDrawable.draw(canvas);
            }
        }
    }

    /**
     * Drawn after the normal dots with the same geometry, so it covers the dot at selection.
     */
    private void drawSelectedDot(Canvas canvas, int x, int y) {
        if (selectedDrawable == null || selectedDrawable instanceof ColorDrawable) {
            paint.setColor(0xff000000 | selectedColor);
            int cx = x + 1 * dotSize + selection * (4 * dotSize);
            int cy = y;
            int radius = dotSize;
            canvas.drawCircle(cx, cy, radius, paint);
        } else {
            int left = x + selection * (4 * dotSize);
            int top = dotSize / 2;
            int right = left + (2 * dotSize);
            int bottom = top + (2 * dotSize);
            selectedDrawable.setBounds(left, top, right, bottom);
            selectedDrawable.draw(canvas);
        }
    }

    public int getCount() {
        return count;
    }

    protected void onDraw(Canvas canvas) {
        int x = 0;
        int y = getHeight() / 2;
        // Alignment 0 centres the span from the first dot's left edge to the last dot's right
        // edge, which is (2 * dotSize) * (2 * count - 1). For example, count 3, dotSize 10, width
        // 200 and no padding give a 100 px span and x = 50. Alignment 1 starts dotSize past the
        // left padding. Alignment 2 ends the last circle dotSize before the right padding.
        if (alignment == 0)
            x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (2 * dotSize) * (2 * count - 1)) / 2;
        else if (alignment == 1)
            x = getPaddingLeft() + dotSize;
        else if (alignment == 2)
            x = getWidth() - getPaddingRight() - 4 * dotSize * (count) + dotSize;
        drawNormalDots(canvas, x, y);
        drawSelectedDot(canvas, x, y);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The wanted width is one slot per dot plus padding, and the wanted height is 3 * dotSize
        // plus padding. For example, 3 dots of 10 px give 120 by 30 before padding.
        int measureWidth = (4 * dotSize) * count + getPaddingLeft() + getPaddingRight();
        int measureHeigth = 3 * dotSize + getPaddingTop() + getPaddingBottom();

        // An EXACTLY spec can only make the view larger. AT_MOST and UNSPECIFIED specs are ignored
        // in favour of the wanted size.
        if (widthMode == MeasureSpec.EXACTLY)
            measureWidth = Math.max(measureWidth, width);
        if (heightMode == MeasureSpec.EXACTLY)
            measureHeigth = Math.max(measureHeigth, height);
        setMeasuredDimension(measureWidth, measureHeigth);
    }

    /**
     * Only stores the count. Nothing is redrawn or re-measured until the next pass.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setNormalColor(int normalColor) {
        // Clearing the drawable makes the dots paint as circles in this colour.
        this.normalColor = 0xff000000 | normalColor;
        this.normalDrawable = null;
        invalidate();
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
        normalColor = CommonUtils.getDrawableColor(normalDrawable, normalColor);
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = 0xff000000 | selectedColor;
        this.selectedDrawable = null;
        invalidate();
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        selectedColor = CommonUtils.getDrawableColor(selectedDrawable, selectedColor);
        invalidate();
    }

    public void setSelection(int s) {
        // The index wraps by count: with 3 dots, setSelection(4) selects dot 1.
        this.selection = s % this.count;
        invalidate();
    }
}
