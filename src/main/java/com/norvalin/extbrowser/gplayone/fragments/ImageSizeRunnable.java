/*
 * Runs after the annotation ImageView has laid out, because showPreview posts it. It computes the
 * on-screen size of the displayed image as the drawable bounds times the image matrix scale. It
 * then sizes the drawing canvas and its container to exactly that, so strokes line up with the
 * picture.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.graphics.Matrix;
import android.view.ViewGroup;

class ImageSizeRunnable implements Runnable {
    final SaveFragment fragment;

    ImageSizeRunnable(SaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int w = fragment.scrawlImageView.getDrawable().getBounds().width();
        int h = fragment.scrawlImageView.getDrawable().getBounds().height();
        Matrix matrix = fragment.scrawlImageView.getImageMatrix();
        // Matrix.getValues fills nine entries, and indices 0 and 4 are the x and y scale. For
        // example, a 1080x1848 bitmap at scale 0.8 gives 864x1478, since 1478.4 is truncated.
        float[] values = new float[10];
        matrix.getValues(values);
        float scaleX = values[0];
        float scaleY = values[4];
        fragment.scaledWidth = (int) (w * scaleX);
        fragment.scaledHeight = (int) (h * scaleY);
        // resizeCanvas replaces the config, so the stroke color and width go back to their
        // defaults.
        fragment.resizeCanvas(fragment.scaledWidth, fragment.scaledHeight);
        ViewGroup.LayoutParams p = fragment.canvasLayout.getLayoutParams();
        p.height = fragment.scaledHeight;
        p.width = fragment.scaledWidth;
        fragment.canvasLayout.setLayoutParams(p);
    }
}
