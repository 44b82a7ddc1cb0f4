/*
 * Draws a thin bar whose filled width follows a value from 0 to 100. setProgress clamps the value,
 * cancels any running animation and starts a new one from the width currently drawn. progress
 * holds the target and drawnProgress holds the painted value, so onDraw always shows the animated
 * position.
 */
package com.fs.browser.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quatelin.libresource.R;

/**
 * The page-load bar under the address bar: a line as wide as the progress (0 to 100), sliding to
 * each new value over animationDuration; going back jumps unless bidirectionalAnimate is set.
 */
public class AnimatedProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final long animationDuration;
    private final boolean bidirectionalAnimate;
    /**
     * This is the clamped target last passed to setProgress; drawnProgress can lag behind it while
     * the animator runs.
     */
    private int progress;
    private float drawnProgress;
    private ValueAnimator animator;

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedProgressBar);
        animationDuration = a.getInt(R.styleable.AnimatedProgressBar_animationDuration, 200);
        bidirectionalAnimate = a.getBoolean(R.styleable.AnimatedProgressBar_bidirectionalAnimate, false);
        paint.setColor(a.getColor(R.styleable.AnimatedProgressBar_progressColor, 0xFF0D46FD));
        a.recycle();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        int target = Math.max(0, Math.min(100, value));
        // Cancelling first stops an older animator from writing drawnProgress after the new one
        // has started.
        if (animator != null) animator.cancel();
        progress = target;
        // For example, with drawnProgress at 40 and bidirectionalAnimate false, a new value of 30
        // snaps straight to 30, while a new value of 70 animates from 40 to 70.
        if (target < drawnProgress && !bidirectionalAnimate) {
            drawnProgress = target;
            invalidate();
            return;
        }
        // Starting from drawnProgress rather than progress picks up a half-finished animation
        // without a jump.
        animator = ValueAnimator.ofFloat(drawnProgress, target);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(it -> {
            drawnProgress = (float) it.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is two density-independent pixels, so density 3 gives 6 px; resolveSize lets
        // an exact spec, or a smaller at-most limit, replace it.
        int height = Math.round(2 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a width of 1080 and drawnProgress of 50 fill from 0 to 540 px.
        canvas.drawRect(0, 0, getWidth() * drawnProgress / 100f, getHeight(), paint);
    }
}
