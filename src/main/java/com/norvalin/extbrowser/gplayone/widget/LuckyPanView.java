package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The prize wheel of the home grid's lucky slot: four coloured sectors that spin from start(prize)
 * until stop(), which leaves the chosen prize's sector at the top.
 */
public class LuckyPanView extends View implements Runnable {

    private static final int[] COLORS = {0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5};
    private static final int SECTOR = 360 / COLORS.length;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;
    private int prize;
    private boolean running;
    private boolean started;

    public LuckyPanView(Context context) {
        super(context);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts spinning; the wheel will stop on sector prize (0-3). */
    public void start(int prize) {
        this.prize = prize % COLORS.length;
        started = true;
        running = true;
        removeCallbacks(this);
        post(this);
    }

    public void stop() {
        running = false;
        removeCallbacks(this);
        // The prize sector's middle ends under the pointer at the top (-90 degrees).
        angle = -90 - (prize * SECTOR + SECTOR / 2f);
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void run() {
        if (running) {
            angle = (angle + 15) % 360;
            invalidate();
            postDelayed(this, 16);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawArc(bounds, angle + i * SECTOR, SECTOR, true, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), size / 10, paint);
    }
}
