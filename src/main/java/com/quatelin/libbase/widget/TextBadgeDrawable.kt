/*
 * Draws a pill-shaped badge showing the uppercased first character of a string on a filled rounded
 * rectangle. Two paints, one for the fill and one for the centred text, are built once from the
 * constructor colours and reused on every draw. setAlpha and setColorFilter apply to both paints,
 * so the badge changes as a unit. Its intrinsic size comes from the width and height parameters,
 * while drawing fills whatever bounds it is given.
 */
package com.quatelin.libbase.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import app.common.ext.dipToPx

class TextBadgeDrawable(
    private val text: String,
    private val textSizeDp: Float = 20f,
    private val width: Int = 48f.dipToPx(),
    private val height: Int = 36f.dipToPx(),
    private val backgroundColor: Int = Color.parseColor("#FF5B9EE7"),
    private val textColor: Int = Color.WHITE
) : Drawable() {

    private val backgroundPaint = Paint().apply {
        color = backgroundColor
        isAntiAlias = true
    }

    private val textPaint = Paint().apply {
        color = textColor
        // Text size arrives in dp and is converted against the system display metrics, not a
        // hosting context's.
        textSize = dpToPx(textSizeDp)
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().displayMetrics
        )
    }

    override fun draw(canvas: Canvas) {
        // Draw the background
        val rect = RectF(bounds)
        // Corner radius is half the intrinsic height, so when bounds equal the intrinsic size the
        // short ends become full semicircles.
        canvas.drawRoundRect(rect, height / 2f, height / 2f, backgroundPaint)

        // Draw the text
        val centerX = rect.centerX()
        val centerY = rect.centerY()
        val textPaintMetrics = textPaint.fontMetrics
        val textHeight = textPaintMetrics.descent - textPaintMetrics.ascent
        // Shifts the baseline so the ascent-to-descent box is centred: with ascent -18 and descent
        // 5, height is 23 and offset is 11.5 - 5 = 6.5, so the baseline sits 6.5 px below centre.
        val textOffset = (textHeight / 2) - textPaintMetrics.descent
        // Only the first character is drawn; an empty string draws no text, leaving just the
        // background.
        canvas.drawText(text.firstOrNull()?.toString()?.uppercase() ?: "", centerX, centerY + textOffset, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Reported translucent because the rounded corners leave transparent pixels whatever the
        // colours are.
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        return width
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }
}
