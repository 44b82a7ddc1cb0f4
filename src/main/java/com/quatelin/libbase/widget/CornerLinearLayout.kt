/*
 * Rounds the corners of a LinearLayoutCompat, can stroke an outline along them, and can cap its
 * height. Radii and border come from XML once in the constructor, and the stroke Paint exists only
 * when a border is wanted. onMeasure applies the height cap. onSizeChanged rebuilds a clip path
 * and an inset border path for the new size. draw clips all painting to the first path and strokes
 * the second on top.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.withSave

import com.quatelin.libresource.R

class CornerLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    private var radius = 0f
    private var leftTopRadius = 0f
    private var rightTopRadius = 0f
    private var rightBottomRadius = 0f
    private var leftBottomRadius = 0f

    private var borderWidth = 0f
    private var borderColor = 0

    /**
     * Zero or less means no cap. setMaxHeight sets the cap and asks for a new layout pass at once.
     */
    private var maxHeight = 0
    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        requestLayout()
    }

    private val clipPath = Path()
    private val bounds = RectF()
    private var borderPaint: Paint? = null
    private val borderPath = Path()

    init {
        // ViewGroups skip draw() by default, which would bypass the clipping override.
        setWillNotDraw(false)
        val array = context.obtainStyledAttributes(attrs, R.styleable.CornerLinearLayout, 0, 0)

        radius = array.getDimension(R.styleable.CornerLinearLayout_cc_radius, 0f)
        // Corners default to cc_radius, so setting only cc_radius rounds all four corners alike.
        leftTopRadius = array.getDimension(R.styleable.CornerLinearLayout_cc_leftTopRadius, radius)
        rightTopRadius = array.getDimension(R.styleable.CornerLinearLayout_cc_rightTopRadius, radius)
        rightBottomRadius = array.getDimension(
            R.styleable.CornerLinearLayout_cc_rightBottomRadius,
            radius
        )
        leftBottomRadius = array.getDimension(R.styleable.CornerLinearLayout_cc_leftBottomRadius, radius)

        borderWidth = array.getDimension(R.styleable.CornerLinearLayout_cc_borderWidth, 0f)
        borderColor = array.getColor(R.styleable.CornerLinearLayout_cc_borderColor, 0)

        array.recycle()

        // A zero width or a transparent colour leaves borderPaint null, so no outline is drawn.
        if (borderWidth > 0 && borderColor != 0) {
            borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = this@CornerLinearLayout.borderWidth
                color = this@CornerLinearLayout.borderColor
            }
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.withSave {
            clipPath(clipPath)
            super.draw(canvas)
        }

        // The border is drawn outside the saved clip, over the content.
        borderPaint?.let {
            canvas.drawPath(borderPath, it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The cap replaces the parent's height spec outright, so even an exact height from the
        // parent is ignored. With maxHeight 300, content needing 500 measures 300, and content
        // needing 200 measures 200.
        if (maxHeight > 0) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 设置裁剪区域
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.reset()
        borderPath.reset()

        // Pairs of x and y radii, clockwise from the top-left.
        val radiusArray = floatArrayOf(
            leftTopRadius, leftTopRadius, // 左上
            rightTopRadius, rightTopRadius, // 右上
            rightBottomRadius, rightBottomRadius, // 右下
            leftBottomRadius, leftBottomRadius // 左下
        )

        clipPath.addRoundRect(bounds, radiusArray, Path.Direction.CW)
        // Insetting by half the stroke width keeps the centred stroke inside the view: a 6px
        // border moves each edge in by 3px.
        bounds.inset(borderWidth / 2, borderWidth / 2)
        borderPath.addRoundRect(bounds, radiusArray, Path.Direction.CW)

        clipPath.close()
        borderPath.close()
    }
}
