package com.fs.browser.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.quatelin.libresource.R;

/**
 * The page-load bar of the browser's action bar: a strip filled from the left to progress/100 of
 * its width in progressColor. A rise is animated over animationDuration ms; a fall is animated too
 * when bidirectionalAnimate is set, else it jumps.
 */
public class AnimatedProgressBar extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int animationDuration = 300;
    private boolean bidirectionalAnimate = false;
    private int progress = 0;
    private float drawnProgress = 0f;
    private ValueAnimator animator;

    public AnimatedProgressBar(Context context) {
        this(context, null);
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = Color.BLUE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedProgressBar);
            animationDuration = a.getInteger(R.styleable.AnimatedProgressBar_animationDuration, animationDuration);
            bidirectionalAnimate = a.getBoolean(R.styleable.AnimatedProgressBar_bidirectionalAnimate, false);
            color = a.getColor(R.styleable.AnimatedProgressBar_progressColor, color);
            a.recycle();
        }
        paint.setColor(color);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        int target = Math.max(0, Math.min(MAX, value));
        if (animator != null) animator.cancel();
        boolean animate = target > drawnProgress || bidirectionalAnimate;
        progress = target;
        if (!animate || animationDuration <= 0) {
            drawnProgress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(drawnProgress, target);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            drawnProgress = (float) a.getAnimatedValue();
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
        // A wrap_content height is a thin 2 dp strip.
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : Math.round(2 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * drawnProgress / MAX, getHeight(), paint);
    }
}
