/*
 * Gives an AppCompatTextView rounded corners and an optional outline, both from XML attributes.
 * The constructor reads the radii and border and creates the stroke Paint only for a visible
 * border. onSizeChanged builds a clip path for the full size and a border path inset by half the
 * stroke. draw clips the text and background to the first path, then strokes the second on top.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.withSave

import com.quatelin.libresource.R

class CornerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var radius = 0f
    private var leftTopRadius = 0f
    private var rightTopRadius = 0f
    private var rightBottomRadius = 0f
    private var leftBottomRadius = 0f

    private var borderWidth = 0f
    private var borderColor = 0

    private val clipPath = Path()
    private val bounds = RectF()
    private var borderPaint: Paint? = null
    private val borderPath = Path()

    init {
        // No setWillNotDraw call is made here, unlike the layouts, because a TextView draws its
        // own content.
        val array = context.obtainStyledAttributes(attrs, R.styleable.CornerTextView, 0, 0)

        radius = array.getDimension(R.styleable.CornerTextView_cc_radius, 0f)
        // Unset corners take cc_radius, so cc_radius=12dp with cc_rightBottomRadius=0 squares only
        // the bottom-right corner.
        leftTopRadius = array.getDimension(R.styleable.CornerTextView_cc_leftTopRadius, radius)
        rightTopRadius = array.getDimension(R.styleable.CornerTextView_cc_rightTopRadius, radius)
        rightBottomRadius = array.getDimension(
            R.styleable.CornerTextView_cc_rightBottomRadius,
            radius
        )
        leftBottomRadius = array.getDimension(R.styleable.CornerTextView_cc_leftBottomRadius, radius)

        borderWidth = array.getDimension(R.styleable.CornerTextView_cc_borderWidth, 0f)
        borderColor = array.getColor(R.styleable.CornerTextView_cc_borderColor, 0)

        array.recycle()

        // Needs both a positive width and a non-transparent colour, otherwise borderPaint stays
        // null.
        if (borderWidth > 0 && borderColor != 0) {
            borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = this@CornerTextView.borderWidth
                color = this@CornerTextView.borderColor
            }
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.withSave {
            clipPath(clipPath)
            super.draw(canvas)
        }

        // Stroked after the restore, so the clip does not trim it.
        borderPaint?.let {
            canvas.drawPath(borderPath, it)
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
        // Half the stroke width lies on each side of the path, so a 2px border insets the edges by
        // 1px and stays fully visible.
        bounds.inset(borderWidth / 2, borderWidth / 2)
        borderPath.addRoundRect(bounds, radiusArray, Path.Direction.CW)

        clipPath.close()
        borderPath.close()
    }


}
