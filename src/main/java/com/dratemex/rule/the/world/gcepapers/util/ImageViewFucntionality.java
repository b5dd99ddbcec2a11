/*
 * Turns touch events on an ImageView into a matrix transform. A first finger down records the
 * current matrix and the touch point and enters drag mode. A second finger placed far enough away
 * records the midpoint and the spread and enters zoom mode. Each move rebuilds the matrix from the
 * saved one plus either the drag offset or the spread ratio, and lifting any finger ends the
 * gesture. The matrix is kept between gestures, so each new drag or pinch starts from where the
 * last one left the image.
 */
package com.dratemex.rule.the.world.gcepapers.util;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listener for a paper image: one finger drags it, two fingers pinch it larger or smaller,
 * both through the image view's matrix.
 */
public class ImageViewFucntionality implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Finger spreads below this many pixels are too small to start a pinch.
     */
    private static final float MIN_PINCH_DISTANCE = 10f;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private int mode = NONE;
    private float oldDistance = 1f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Switching to the MATRIX scale type makes the view honour setImageMatrix. The
                // current image matrix is copied so that the first drag starts from how the image
                // is shown now.
                view.setScaleType(ImageView.ScaleType.MATRIX);
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = spacing(event);
                // A spread of 10 pixels or less leaves the mode unchanged, so after ACTION_DOWN
                // the gesture is still handled as a drag of the first finger.
                if (oldDistance > MIN_PINCH_DISTANCE) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Each move resets to the matrix saved at the start of the gesture and applies
                    // the total offset, so offsets do not pile up across moves. For example, a
                    // start at (100, 50) and a move to (130, 40) translate by (30, -10).
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDistance = spacing(event);
                    if (newDistance > MIN_PINCH_DISTANCE) {
                        // The scale is taken relative to the spread when the pinch began and
                        // applied about the fixed midpoint. For example, fingers 100 px apart that
                        // spread to 150 px give a scale of 1.5.
                        float scale = newDistance / oldDistance;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }
        // The matrix is applied after every event, including the up events. Returning true keeps
        // this view receiving the rest of the gesture.
        view.setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
