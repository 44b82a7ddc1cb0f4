/*
 * Clips a ConstraintLayout and its children to a rounded rectangle with separate corner radii, and
 * can stroke a border along that shape. Radii come from XML or the setters; updatePath turns them
 * into a clip path and an inset border path, and runs from onSizeChanged or from invalidatePath
 * once the view has a size. draw applies the clip around the normal drawing, then paints the
 * border on top.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.quatelin.libresource.R

class CornerConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private val clipPath = Path()
    private val rect = RectF()
    private val borderPath = Path()

    private var cornerRadius = 0f

    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var borderWidth: Float = 0f
    private var borderColor: Int = 0
    private var borderPaint: Paint? = null

    init {
        // Clears the skip-drawing flag so the framework calls the overridden draw for this layout
        // instead of going straight to the children.
        setWillNotDraw(false)
        val array = context.obtainStyledAttributes(attrs, R.styleable.CornerConstraintLayout, 0, 0)
        cornerRadius = array.getDimension(R.styleable.CornerConstraintLayout_cc_radius, 0f)
        // Each corner falls back to cc_radius when its own attribute is absent.
        topLeftRadius = array.getDimension(R.styleable.CornerConstraintLayout_cc_leftTopRadius, cornerRadius)
        topRightRadius = array.getDimension(R.styleable.CornerConstraintLayout_cc_rightTopRadius, cornerRadius)
        bottomRightRadius = array.getDimension(R.styleable.CornerConstraintLayout_cc_rightBottomRadius, cornerRadius)
        bottomLeftRadius = array.getDimension(R.styleable.CornerConstraintLayout_cc_leftBottomRadius, cornerRadius)
        borderWidth = array.getDimension(R.styleable.CornerConstraintLayout_cc_borderWidth, 0f)
        borderColor = array.getColor(R.styleable.CornerConstraintLayout_cc_borderColor, Color.TRANSPARENT)
        array.recycle()
        // A border paint exists only with a positive width and a non-transparent color; without
        // it, draw skips the border.
        if (borderWidth > 0 && borderColor != Color.TRANSPARENT) {
            borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            borderPaint?.apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth
                color = borderColor
            }
        }
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        topLeftRadius = radius
        topRightRadius = radius
        bottomRightRadius = radius
        bottomLeftRadius = radius
        invalidatePath()
    }

    // 重置圆角
    fun resetRadii() {
        cornerRadius = 0f
        topLeftRadius = 0f
        topRightRadius = 0f
        bottomRightRadius = 0f
        bottomLeftRadius = 0f
        invalidatePath()
    }

    /**
     * Omitted arguments keep the current radius, so setRadii(topLeft = 16f) changes only that
     * corner.
     */
    fun setRadii(
        topLeft: Float = topLeftRadius,
        topRight: Float = topRightRadius,
        bottomRight: Float = bottomRightRadius,
        bottomLeft: Float = bottomLeftRadius
    ) {
        topLeftRadius = topLeft
        topRightRadius = topRight
        bottomRightRadius = bottomRight
        bottomLeftRadius = bottomLeft
        invalidatePath()
    }

    /**
     * 更新路径
     * @param width View 宽度
     * @param height View 高度
     */
    fun updatePath(width: Int, height: Int) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        borderPath.reset()
        // addRoundRect takes an x and y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left.
        val radii = FloatArray(8)
        radii[0] = topLeftRadius
        radii[1] = topLeftRadius
        radii[2] = topRightRadius
        radii[3] = topRightRadius
        radii[4] = bottomRightRadius
        radii[5] = bottomRightRadius
        radii[6] = bottomLeftRadius
        radii[7] = bottomLeftRadius
        clipPath.addRoundRect(rect, radii, Path.Direction.CW)

        // 绘制边框路径
        val borderInset = borderWidth / 2f
        // A stroke is centered on its path, so insetting by half the width keeps it inside the
        // view: an 8 px border is inset by 4 and covers the edge to 8 px in.
        rect.inset(borderInset, borderInset)
        borderPath.addRoundRect(rect, radii, Path.Direction.CW)
        clipPath.close()
        borderPath.close()
    }

    override fun draw(canvas: Canvas) {
        val clipRect: Path = clipPath // 裁剪区域
        val save = canvas.save() // 保存画布状态
        canvas.clipPath(clipRect) // 设置裁剪区域
        try {
            // 绘制内容（包括子视图）
            super.draw(canvas)
        } finally {
            // Restoring in finally drops the clip even if child drawing throws, and the border is
            // then drawn unclipped.
            canvas.restoreToCount(save)
        }
        // 绘制边框
        borderPaint?.let {
            canvas.drawPath(borderPath, it)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 更新路径
        updatePath(w, h)
    }

    // 重新生成路径
    fun invalidatePath() {
        // 更新路径
        if (width <= 0 || height <= 0) return
        // Reached only once the view has a size; before that, onSizeChanged builds the path from
        // the stored radii.
        updatePath(width, height)
        // postInvalidate lets the setters be called from a thread other than the UI thread.
        postInvalidate()
    }
}
