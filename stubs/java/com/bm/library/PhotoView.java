/*
 * Stand-in for bm PhotoView (com.bm.library, not served): an ImageView that, once enable() is called,
 * zooms with a pinch (1x to 4x of the fitted size) and pans while zoomed; a plain tap still reaches
 * the click listener. Written from this project's callers (PicBrowerDialog: enable(), setScaleType,
 * setOnClickListener, Glide target).
 */
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private boolean zoomEnabled;
    private boolean zoomed;
    /** Scale of the fitted image when zooming started; the lower bound of the zoom. */
    private float baseScale = 1f;
    private ScaleType fitScaleType = ScaleType.FIT_CENTER;
    private boolean gestureMoved;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                gestureMoved = true;
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!zoomed) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(zoomMatrix);
                gestureMoved = true;
                return true;
            }
        });
    }

    /** Turns on pinch zoom and panning. */
    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != ScaleType.MATRIX) {
            fitScaleType = scaleType;
            zoomed = false;
        }
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new picture starts fitted again.
        if (zoomed) {
            zoomed = false;
            super.setScaleType(fitScaleType);
        }
        super.setImageDrawable(drawable);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (!zoomed) {
            // Start from the matrix the fitted scale type is drawing with.
            zoomMatrix.set(getImageMatrix());
            zoomMatrix.getValues(values);
            baseScale = values[Matrix.MSCALE_X];
            zoomed = true;
            super.setScaleType(ScaleType.MATRIX);
        }
        zoomMatrix.getValues(values);
        float current = values[Matrix.MSCALE_X];
        float target = Math.max(baseScale, Math.min(baseScale * MAX_ZOOM, current * factor));
        if (target <= baseScale) {
            // Back at the fitted size: hand drawing back to the fitted scale type.
            zoomed = false;
            super.setScaleType(fitScaleType);
            return;
        }
        zoomMatrix.postScale(target / current, target / current, focusX, focusY);
        setImageMatrix(zoomMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureMoved = false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed the picture keeps the drag instead of the pager.
            getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        }
        if (gestureMoved && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A pinch or pan is not a tap: cancel so no click fires.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        super.onTouchEvent(event);
        return true;
    }
}
