// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served): an ImageView that zooms with
// two fingers (1x to 3x, about the pinch focus) and reports taps on the view.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the real PhotoView, a double tap does not zoom and a zoomed image cannot be
        // dragged.
        return attacher.onTouch(event) || super.onTouchEvent(event);
    }
}
