/*
 * Draws each child with a transform computed from how far its centre lies from the gallery's
 * centre. The constructor turns on static transformations, which makes Gallery ask
 * getChildStaticTransformation about every child as it draws. There a signed effect in -1..1
 * drives alpha, saturation, Y rotation and scale. The setters only store values, so changes show
 * on the next redraw, and one Camera field serves every child.
 */
package com.norvalin.extbrowser.gplayone.fancycouverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A cover flow: a Gallery whose items away from the centre are drawn smaller, fainter, less
 * saturated and turned, each effect growing with the distance up to the action distance.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    private float unselectedAlpha = 1f;
    private float unselectedSaturation = 1f;
    private float unselectedScale = 1f;
    private float scaleDownGravity = 0.5f;
    private int maxRotation;
    /**
     * Integer.MAX_VALUE means no distance was set; the distance then follows the view and child
     * widths.
     */
    private int actionDistance = Integer.MAX_VALUE;
    private final Camera camera = new Camera();

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int centre = getWidth() / 2;
        int childCentre = child.getLeft() + child.getWidth() / 2;
        // Unset, the distance is half the view plus half the child, so the effect reaches 1 just
        // as the child's left edge meets the view's right edge; e.g. width 1000 and child 200 give
        // 600, and a child centred at 800 gets effect 300 / 600 = 0.5. Math.max keeps the divisor
        // at least 1.
        int distance = actionDistance == Integer.MAX_VALUE ? Math.max(1, centre + child.getWidth() / 2) : Math.max(1, actionDistance);
        // 0 at the centre, 1 (or -1) at the action distance.
        float effect = Math.max(-1f, Math.min(1f, (childCentre - centre) / (float) distance));
        float amount = Math.abs(effect);

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        // With effect 0.5 and unselectedAlpha 0.4, alpha is 1 - 0.5 * 0.6 = 0.7.
        t.setAlpha(1f - amount * (1f - unselectedAlpha));

        if (unselectedSaturation < 1f) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(1f - amount * (1f - unselectedSaturation));
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        Matrix matrix = t.getMatrix();
        if (maxRotation != 0) {
            // save and restore keep the shared camera from carrying one child's rotation into the
            // next.
            camera.save();
            camera.rotateY(-effect * maxRotation);
            camera.getMatrix(matrix);
            camera.restore();
            // The translations move the rotation pivot from the child's top-left corner to its
            // centre.
            matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
            matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        }
        float scale = 1f - amount * (1f - unselectedScale);
        // Scaling pivots at the horizontal centre and at scaleDownGravity of the height, so 1
        // keeps bottoms aligned; effect 0.5 with unselectedScale 0.6 gives 0.8.
        matrix.postScale(scale, scale, child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
        return true;
    }

    /** Layout parameters of a cover flow item. */
    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
