package com.quatelin.libbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.quatelin.libresource.R

/**
 * Image view clipped to a circle, an oval or a rounded rect (qmui_corner_radius), with an optional
 * border; pressed, it draws the selected border and mask when touch-select mode is on.
 */
class QMUIRadiusImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.QMUIRadiusImageViewStyle
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val isCircle: Boolean
    private val isOval: Boolean
    private val cornerRadius: Float
    private val borderWidth: Float
    private val borderColor: Int
    private val selectedBorderWidth: Float
    private val selectedBorderColor: Int
    private val selectedMaskColor: Int
    private val touchSelectMode: Boolean

    private val clipPath = Path()
    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRadiusImageView, defStyleAttr, 0)
        isCircle = a.getBoolean(R.styleable.QMUIRadiusImageView_qmui_is_circle, false)
        isOval = a.getBoolean(R.styleable.QMUIRadiusImageView_qmui_is_oval, false)
        cornerRadius = a.getDimension(R.styleable.QMUIRadiusImageView_qmui_corner_radius, 0f)
        borderWidth = a.getDimension(R.styleable.QMUIRadiusImageView_qmui_border_width, 0f)
        borderColor = a.getColor(R.styleable.QMUIRadiusImageView_qmui_border_color, Color.GRAY)
        selectedBorderWidth = a.getDimension(R.styleable.QMUIRadiusImageView_qmui_selected_border_width, borderWidth)
        selectedBorderColor = a.getColor(R.styleable.QMUIRadiusImageView_qmui_selected_border_color, borderColor)
        selectedMaskColor = a.getColor(R.styleable.QMUIRadiusImageView_qmui_selected_mask_color, Color.TRANSPARENT)
        touchSelectMode = a.getBoolean(R.styleable.QMUIRadiusImageView_qmui_is_touch_select_mode_enabled, true)
        a.recycle()
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (touchSelectMode) invalidate()
    }

    private fun shapePath(inset: Float): Path {
        clipPath.reset()
        rect.set(inset, inset, width - inset, height - inset)
        when {
            isCircle -> clipPath.addCircle(width / 2f, height / 2f, minOf(rect.width(), rect.height()) / 2f, Path.Direction.CW)
            isOval -> clipPath.addOval(rect, Path.Direction.CW)
            else -> clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        return clipPath
    }

    override fun onDraw(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val selected = touchSelectMode && isPressed
        val save = canvas.save()
        canvas.clipPath(shapePath(0f))
        super.onDraw(canvas)
        if (selected && selectedMaskColor != Color.TRANSPARENT) canvas.drawColor(selectedMaskColor)
        canvas.restoreToCount(save)
        val stroke = if (selected) selectedBorderWidth else borderWidth
        if (stroke > 0f) {
            paint.strokeWidth = stroke
            paint.color = if (selected) selectedBorderColor else borderColor
            canvas.drawPath(shapePath(stroke / 2f), paint)
        }
    }
}
