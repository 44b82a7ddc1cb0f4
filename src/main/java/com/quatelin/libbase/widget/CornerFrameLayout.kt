/*
 * Rounds the corners of a FrameLayout and can stroke an outline along them, with both set from XML
 * attributes. The constructor reads the per-corner radii and the border settings, and it builds a
 * stroke Paint only when a border is wanted. onSizeChanged turns the current size into a clip path
 * and a slightly smaller border path. draw then clips everything the layout paints to the first
 * path and strokes the second path on top. Radii and border are read only once, so only a size
 * change reshapes the paths.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.graphics.withSave

import com.quatelin.libresource.R

class CornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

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
        // ViewGroups skip draw() by default and go straight to drawing their children, which would
        // bypass the clipping in the draw override below.
        setWillNotDraw(false)
        val array = context.obtainStyledAttributes(attrs, R.styleable.CornerFrameLayout, 0, 0)

        radius = array.getDimension(R.styleable.CornerFrameLayout_cc_radius, 0f)
        // Each corner falls back to cc_radius. So cc_radius=8dp with only cc_leftTopRadius=0 gives
        // a square top-left corner and 8dp corners elsewhere.
        leftTopRadius = array.getDimension(R.styleable.CornerFrameLayout_cc_leftTopRadius, radius)
        rightTopRadius = array.getDimension(R.styleable.CornerFrameLayout_cc_rightTopRadius, radius)
        rightBottomRadius = array.getDimension(
            R.styleable.CornerFrameLayout_cc_rightBottomRadius,
            radius
        )
        leftBottomRadius = array.getDimension(R.styleable.CornerFrameLayout_cc_leftBottomRadius, radius)

        borderWidth = array.getDimension(R.styleable.CornerFrameLayout_cc_borderWidth, 0f)
        borderColor = array.getColor(R.styleable.CornerFrameLayout_cc_borderColor, 0)

        array.recycle()

        // A zero width or a fully transparent colour leaves borderPaint null, and draw then skips
        // the outline.
        if (borderWidth > 0 && borderColor != 0) {
            borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = this@CornerFrameLayout.borderWidth
                color = this@CornerFrameLayout.borderColor
            }
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.withSave {
            clipPath(clipPath)
            super.draw(canvas)
        }

        // Drawn after the restore so the clip does not cut the stroke, and it sits over the
        // background and children.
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

        // Pairs of x and y radii, clockwise from the top-left, as addRoundRect expects.
        val radiusArray = floatArrayOf(
            leftTopRadius, leftTopRadius, // 左上
            rightTopRadius, rightTopRadius, // 右上
            rightBottomRadius, rightBottomRadius, // 右下
            leftBottomRadius, leftBottomRadius // 左下
        )

        clipPath.addRoundRect(bounds, radiusArray, Path.Direction.CW)
        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // view. A 4px border on a 100x50 view uses bounds 2,2,98,48, and the stroke spans 0 to
        // 100. The inner path reuses the same radii.
        bounds.inset(borderWidth / 2, borderWidth / 2)
        borderPath.addRoundRect(bounds, radiusArray, Path.Direction.CW)

        clipPath.close()
        borderPath.close()
    }


}
