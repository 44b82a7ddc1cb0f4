// Stand-in for PhotoView's PhotoViewAttacher (not served): the zoom and tap handling of a PhotoView.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoViewAttacher {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private OnScaleChangedListener onScaleChangeListener;
    private OnViewTapListener onViewTapListener;

    /**
     * This constructor is package-private here, while the real PhotoViewAttacher(ImageView)
     * constructor is public.
     */
    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Zoom is held to a fixed 1x to 3x here, while the real PhotoViewAttacher only
                    // defaults to that range and lets setMinimumScale and setMaximumScale change
                    // it.
                    float factor = Math.max(MIN_SCALE / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                    if (factor != 1f) {
                        scale *= factor;
                        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        apply();
                        if (onScaleChangeListener != null) {
                            onScaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                        }
                    }
                    return true;
                }
            });
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return onViewTapListener != null;
            }
        });
    }

    private void apply() {
        if (scale <= MIN_SCALE) {
            matrix.reset();
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(matrix);
        }
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        onScaleChangeListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    boolean onTouch(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= tapDetector.onTouchEvent(event);
        return handled && (scale > MIN_SCALE || scaleDetector.isInProgress() || onViewTapListener != null);
    }
}
