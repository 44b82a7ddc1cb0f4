/*
 * Draws a circular progress indicator with an optional filled background disc, a full ring track,
 * a centred percentage label and a progress arc that starts at twelve o'clock. Colours, stroke
 * width, text size, maximum value and style come from XML attributes once, in init. progress is
 * always clamped to 0..maxProgress, and each change triggers a redraw. setProgressWithAnimal
 * animates large upward changes with a ValueAnimator whose updates go through the same setter. A
 * single shared Paint is reconfigured by each drawing step, so every step sets its own style,
 * colour and width before drawing.
 */
package com.quatelin.libbase.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.quatelin.libresource.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@SuppressLint("CustomViewStyleable")
class RoundProgressBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Shared by all draw helpers, so any attribute that one helper sets and another doesn't reset
     * carries over into the next step.
     */
    private val paint: Paint = Paint()

    /**
     * Used as the divisor for both the percentage text and the arc sweep.
     */
    private val maxProgress: Int
    private val circleWidth: Float                      //风格为中空时勾线的画笔宽度
    private val circleColor: Int                        //默认圆环的颜色
    private val circleProgressColor: Int                //进度的颜色
    private val textColor: Int                          //中间进度百分比的字符串的颜色
    private val bgColor: Int
    private val textSize: Float                         //中间进度百分比的字符串的字体大小
    private val circleStyle: Int                        //风格

    /**
     * Only switching the label off triggers a redraw. The assignment in init also runs this
     * setter.
     */
    var textDisplayable: Boolean = false
        set(value) {
            field = value
            if (!textDisplayable) {
                postInvalidate()
            }
        }

    /**
     * Clamped on every write, so with maxProgress 100 a value of 130 is stored as 100 and -5 as 0.
     * Access is synchronized because animator callbacks and other callers both write it.
     */
    var progress: Int = 0
        @Synchronized get
        @Synchronized set(value) {
            field = min(maxProgress, max(value, 0))
            postInvalidate()
        }

    private var progressAnimator: ValueAnimator? = null

    /**
     * getDimension returns pixels, so the 6 and 16 defaults are raw pixels, not dp.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        maxProgress = typedArray.getInteger(R.styleable.CircleProgressBar_maxValue, 100)
        circleWidth = typedArray.getDimension(R.styleable.CircleProgressBar_circleWidth, 6f)
        circleColor = typedArray.getColor(R.styleable.CircleProgressBar_circleColor, Color.WHITE)
        circleProgressColor = typedArray.getColor(R.styleable.CircleProgressBar_circleProgressColor, Color.GREEN)
        textColor = typedArray.getColor(R.styleable.CircleProgressBar_textColor, Color.RED)
        bgColor = typedArray.getColor(R.styleable.CircleProgressBar_bgColor, Color.TRANSPARENT)
        textSize = typedArray.getDimension(R.styleable.CircleProgressBar_textSize, 16f)
        circleStyle = typedArray.getInt(R.styleable.CircleProgressBar_circleStyle, STYLE_STROKE)
        textDisplayable = typedArray.getBoolean(R.styleable.CircleProgressBar_textDisplayable, true)
        typedArray.recycle()
    }

    /**
     * 画背景
     */
    private fun drawBackground(canvas: Canvas) {
        // A transparent background colour skips the disc entirely.
        if (bgColor != Color.TRANSPARENT) {
            paint.color = bgColor
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
            // The centre uses width for both x and y, so the disc is centred at (width/2, width/2)
            // whatever the height is.
            canvas.drawCircle(width / 2f, width / 2f, width / 2f, paint)
        }
    }

    /**
     * 绘制百分比字符串
     */
    private fun drawProgressText(canvas: Canvas) {
        /* 圆心的x坐标 */
        val centreX = width / 2.0f
        /* 圆心的y坐标 */
        val centreY = height / 2.0f
        paint.strokeWidth = 0f
        paint.color = textColor
        paint.textSize = textSize
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.typeface = Typeface.DEFAULT_BOLD
        // For example, progress 37 with maxProgress 200 gives 18.5, which is shown as "18%".
        val progressValue = progress / maxProgress.toFloat() * 100
        val progressStr = "${progressValue.toInt()}%"

        /* 画出进度百分比 */
        if (textDisplayable && progressValue >= 0 && circleStyle == STYLE_STROKE) {
            val fontWidth = paint.measureText(progressStr)
            //文字的中心在圆心 文字baseline在X轴 需要计算文字的中心到baseline中间的距离
            val fontBaseLineOffsetY = (paint.fontMetrics.bottom - paint.fontMetrics.top) / 2f - paint.fontMetrics.bottom
            canvas.drawText(progressStr, centreX - fontWidth / 2f, centreY + fontBaseLineOffsetY, paint)
        }
    }

    /**
     * Clearing the field after cancelling means a later call can't cancel or reuse an old
     * animator.
     */
    private fun cancelAnimator() {
        progressAnimator?.cancel()
        progressAnimator = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops update callbacks from writing progress to a view that is no
        // longer shown.
        cancelAnimator()
    }

    /**
     * Order matters: background, ring track, label, then the arc on top of everything else.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawRing(canvas)
        drawProgressText(canvas)
        drawProgressArc(canvas)
    }

    /**
     * 画圆环
     */
    private fun drawRing(canvas: Canvas) {
        val centreX = width / 2f        //中心x坐标
        // The radius is inset by half the stroke width so the stroke stays inside the view; width
        // 100 with circleWidth 6 gives radius 47, and the stroke spans 44 to 50 from the centre.
        val centreRadius = centreX - circleWidth / 2     //半径
        paint.color = circleColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = circleWidth
        paint.isAntiAlias = true
        canvas.drawCircle(centreX, centreX, centreRadius, paint)
    }

    /**
     * A target at or above maxProgress jumps straight to the maximum. A target of zero, one not
     * above the current value, or one within 5 of it is set directly. Only larger increases
     * animate, for example from 20 to 60 over 500 ms.
     */
    @Synchronized
    fun setProgressWithAnimal(progress: Int) {
        val targetProgress = max(0, progress)
        if (targetProgress >= maxProgress) {
            cancelAnimator()
            this.progress = maxProgress
            return
        }
        val curProgress = this.progress
        if (targetProgress == 0 || targetProgress <= curProgress || abs(curProgress - targetProgress) <= 5) {
            cancelAnimator()
            this.progress = targetProgress
        } else {
            // Any running animation is cancelled first so two animators never write progress at
            // once.
            cancelAnimator()
            val animator = ValueAnimator.ofInt(curProgress, targetProgress).also {
                progressAnimator = it
                it.duration = 500L
                // Each frame goes through the progress setter, so animated values are clamped and
                // redrawn like direct writes.
                it.addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue
                    if (animatedValue is Int) {
                        this.progress = animatedValue
                    }
                }
            }
            animator.start()

        }
    }

    /**
     * 画进度
     */
    private fun drawProgressArc(canvas: Canvas) {
        val centreX = width / 2f        //中心x坐标
        val centreRadius = centreX - circleWidth / 2     //半径
        paint.strokeWidth = circleWidth
        paint.color = circleProgressColor
        // The oval uses the same inset radius as drawRing, so the arc lies exactly over the track.
        val oval = RectF(
                centreX - centreRadius, centreX - centreRadius,
                centreX + centreRadius, centreX + centreRadius
        )
        when (circleStyle) {
            // In fill style the arc is drawn as a pie wedge through the centre, and nothing is
            // drawn at zero.
            STYLE_FILL -> {
                paint.style = Paint.Style.FILL_AND_STROKE
                if (progress != 0) {
                    // A sweep of 360 * progress / maxProgress degrees starts at -90, the top, so
                    // 25 of 100 covers 90 degrees clockwise.
                    canvas.drawArc(oval, -90f, 360f * progress / maxProgress, true, paint)  //根据进度画圆弧
                }
            }
            STYLE_STROKE -> {
                paint.style = Paint.Style.STROKE
                // In stroke style the arc is drawn even at zero, with a sweep of 0 degrees.
                canvas.drawArc(oval, -90f, 360f * progress / maxProgress, false, paint)  //根据进度画圆弧
            }
        }
    }

    /**
     * These values are compared against the circleStyle attribute, and STYLE_STROKE is its
     * default.
     */
    companion object {
        const val STYLE_STROKE = 0
        const val STYLE_FILL = 1
    }
}
