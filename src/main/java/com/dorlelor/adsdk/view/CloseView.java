/*
 * Draws within the smaller side of its bounds: a translucent black disc filling that square, with
 * two white diagonal strokes crossing at its centre.
 */
package com.dorlelor.adsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The interstitial's close button: a white "X" on a dark round.
 */
public class CloseView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using the smaller side keeps the round whole in a non-square view. A 48×60 view draws a
        // 48 px circle at its top left, with 4 px lines running from 14.4 to 33.6.
        float size = Math.min(getWidth(), getHeight());
        paint.setColor(0x99000000);
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(size / 12);
        canvas.drawLine(size * 0.3f, size * 0.3f, size * 0.7f, size * 0.7f, paint);
        canvas.drawLine(size * 0.7f, size * 0.3f, size * 0.3f, size * 0.7f, paint);
    }
}
