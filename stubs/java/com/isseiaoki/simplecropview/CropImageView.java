/*
 * A crop view whose only crop mode is FREE, so its frame never keeps an aspect ratio, whereas the
 * library's CropMode also offers fixed ratios such as SQUARE and RATIO_16_9 and a CIRCLE mode.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for simplecropview's CropImageView (the library is not served): an image view with a
 * crop frame that a finger moves (drag inside) and resizes (drag a corner). getCroppedBitmap
 * returns the part of the image inside the frame. Only the members the app calls.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FREE
    }

    private static final float MIN_FRAME = 16f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    /** The frame, in the bitmap's pixel coordinates. */
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private float initialFrameScale = 0.75f;
    private CropMode cropMode = CropMode.FREE;
    private int dragCorner = -1; // 0..3 = left-top, right-top, left-bottom, right-bottom; 4 = move
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        maskPaint.setColor(0x99000000);
    }

    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale;
    }

    public void setCropMode(CropMode mode) {
        // The mode is stored but never read in this stub, so the frame stays free whatever is
        // passed, unlike the library, which reshapes the frame to the chosen mode.
        cropMode = mode;
    }

    /**
     * Shows the bitmap with a centred frame of initialFrameScale of its width and height.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        if (bm != null) {
            float w = bm.getWidth() * initialFrameScale;
            float h = bm.getHeight() * initialFrameScale;
            frame.set((bm.getWidth() - w) / 2, (bm.getHeight() - h) / 2, (bm.getWidth() + w) / 2,
                    (bm.getHeight() + h) / 2);
        }
        super.setImageBitmap(bm);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * The part of the image inside the frame, or null without an image.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        int width = Math.max(1, Math.min(Math.round(frame.width()), bitmap.getWidth() - left));
        int height = Math.max(1, Math.min(Math.round(frame.height()), bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Bitmap coordinates to view coordinates. */
    private Matrix toView() {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF f = new RectF(frame);
        Matrix m = toView();
        m.mapRect(image);
        m.mapRect(f);
        canvas.drawRect(image.left, image.top, image.right, f.top, maskPaint);
        canvas.drawRect(image.left, f.bottom, image.right, image.bottom, maskPaint);
        canvas.drawRect(image.left, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, image.right, f.bottom, maskPaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        toView().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        float x = p[0], y = p[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] s = {48f, 0f};
                inverse.mapVectors(s);
                dragCorner = cornerAt(x, y, Math.abs(s[0]));
                lastX = x;
                lastY = y;
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                moveFrame(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }

    private int cornerAt(float x, float y, float touch) {
        boolean left = Math.abs(x - frame.left) <= touch, right = Math.abs(x - frame.right) <= touch;
        boolean top = Math.abs(y - frame.top) <= touch, bottom = Math.abs(y - frame.bottom) <= touch;
        if (left && top) return 0;
        if (right && top) return 1;
        if (left && bottom) return 2;
        if (right && bottom) return 3;
        return frame.contains(x, y) ? 4 : -1;
    }

    private void moveFrame(float dx, float dy) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (dragCorner == 4) {
            dx = Math.max(-frame.left, Math.min(dx, w - frame.right));
            dy = Math.max(-frame.top, Math.min(dy, h - frame.bottom));
            frame.offset(dx, dy);
            return;
        }
        if (dragCorner == 0 || dragCorner == 2) {
            frame.left = Math.max(0, Math.min(frame.left + dx, frame.right - MIN_FRAME));
        } else {
            frame.right = Math.min(w, Math.max(frame.right + dx, frame.left + MIN_FRAME));
        }
        if (dragCorner == 0 || dragCorner == 1) {
            frame.top = Math.max(0, Math.min(frame.top + dy, frame.bottom - MIN_FRAME));
        } else {
            frame.bottom = Math.min(h, Math.max(frame.bottom + dy, frame.top + MIN_FRAME));
        }
    }
}
