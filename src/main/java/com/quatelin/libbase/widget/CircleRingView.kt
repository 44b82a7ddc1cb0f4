/*
 * Draws a ring stroked with a sweep gradient from startColor to endColor and spins it with an
 * endless linear ValueAnimator. The init block reads width, colors and duration from XML, then
 * starts the animator, whose updates store rotationAngle and trigger onDraw. onSizeChanged
 * recenters the gradient on the view, and attach and detach restart or cancel the animator so it
 * runs only while the view is in a window.
 */
package com.quatelin.libbase.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.graphics.withRotation
import com.quatelin.libresource.R
import kotlin.math.min

class CircleRingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val center = PointF(0f, 0f)
    private var rotationAngle = 0f
    private var sweepGradient: SweepGradient? = null

    private var ringWidth: Float = 20f

    private var startColor: Int = Color.parseColor("#0D4BFA")

    private var endColor: Int = Color.parseColor("#FFFFFF")

    private var animationDuration: Long = 2000L

    private var animator: ValueAnimator? = null

    init {
        // 初始化画笔
        paint.style = Paint.Style.STROKE
        // 从 XML 属性中获取自定义属性
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CircleRingView, 0, 0)
        try {
            ringWidth = typedArray.getDimension(R.styleable.CircleRingView_ringWidth, ringWidth)
            startColor = typedArray.getColor(R.styleable.CircleRingView_startColor, startColor)
            endColor = typedArray.getColor(R.styleable.CircleRingView_endColor, endColor)
            animationDuration = typedArray
                .getInteger(R.styleable.CircleRingView_circleAnimationDuration, animationDuration.toInt())
                .toLong()
        } finally {
            typedArray.recycle()
        }
        // 设置画笔宽度
        paint.strokeWidth = ringWidth
        // 开始圈圈动画
        startAnimation()
    }

    /**
     * Only a redraw is needed, since onDraw derives the radius from the stroke width on every
     * frame.
     */
    fun setRingWidth(ringWidth: Float) {
        this.ringWidth = ringWidth
        paint.strokeWidth = ringWidth
        invalidate()
    }

    fun setStartColor(startColor: Int) {
        this.startColor = startColor
        updateShader()
    }

    fun setEndColor(endColor: Int) {
        this.endColor = endColor
        updateShader()
    }

    /**
     * Restarting replaces the running animator, so the rotation jumps back to 0 degrees with the
     * new duration.
     */
    fun setAnimationDuration(animationDuration: Long) {
        this.animationDuration = animationDuration
        startAnimation()
    }

    /**
     * Each call cancels the previous animator, then builds and starts a new infinite animator that
     * runs 0 to 360 degrees per duration.
     */
    fun startAnimation() {
        // Cancelling first keeps an older animator from also writing rotationAngle alongside the
        // new one.
        this.animator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 360f)
        this.animator = animator
        animator.duration = animationDuration
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            rotationAngle = it.animatedValue as Float
            // 重绘视图
            invalidate()
        }
        animator.start()
    }

    /**
     * The gradient is centered on the stored center, which stays at 0,0 until the first
     * onSizeChanged.
     */
    fun updateShader() {
        sweepGradient = SweepGradient(center.x, center.y, intArrayOf(startColor, endColor), null)
        paint.shader = sweepGradient
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制圈圈
        canvas.withRotation(rotationAngle, center.x, center.y) {
            // Subtracting the full stroke width keeps the ring inside the view: a 200 by 200 view
            // with a 20 px stroke gets radius 80, so the stroke spans 70 to 90 from the center.
            val radius = min(width, height) / 2f - paint.strokeWidth
            drawCircle(center.x, center.y, radius, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 更新画笔中心位置和颜色渐变
        center.set(width / 2f, height / 2f)
        sweepGradient = SweepGradient(center.x, center.y, intArrayOf(startColor, endColor), null)
        paint.shader = sweepGradient
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check also covers a null animator and one cancelled on detach, so reattaching starts
        // a fresh rotation from 0.
        if (animator?.isStarted != true) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
