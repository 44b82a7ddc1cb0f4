/*
 * Draws a filled circle in the largest square that fits the bounds, then the letter centred on it.
 * Letter and colour are fixed at construction. Text size is worked out again on each draw, from
 * the bounds or from the sp value.
 */
package com.quatelin.libbase.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * Round avatar showing the first letter of a name in white on a colour picked from the name; the
 * letter is textSize sp high, or half the avatar when no size is given.
 */
class LetterAvatarDrawable(name: String?, private val textSize: Float = 0f) : Drawable() {

    /**
     * Leading spaces are trimmed; null, empty or blank names give '?'. uppercase returns a String,
     * so one letter can become two, e.g. ß becomes SS.
     */
    private val letter = name?.trim()?.firstOrNull()?.uppercase() ?: "?"

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // floorMod keeps the index in 0..5 even for negative hash codes, e.g. -7 gives 5; null and
        // empty names share index 0.
        color = COLORS[Math.floorMod(name.orEmpty().hashCode(), COLORS.size)]
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val radius = minOf(b.width(), b.height()) / 2f
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circlePaint)
        textPaint.textSize = if (textSize > 0f) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, textSize, Resources.getSystem().displayMetrics
        ) else radius
        // Shifts the baseline so the glyph box is centred: with ascent -30 and descent 8 it sits
        // 11 px below the centre.
        val baseline = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(letter, b.exactCenterX(), baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        circlePaint.alpha = alpha
        textPaint.alpha = alpha
        invalidateSelf()
    }

    /**
     * The filter applies to the circle only; the letter keeps its white paint.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        circlePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        val COLORS = intArrayOf(
            0xFF3F7FD9.toInt(), 0xFF2E9E6A.toInt(), 0xFFD9822B.toInt(),
            0xFF8E5BC7.toInt(), 0xFFC7454F.toInt(), 0xFF3A9BA8.toInt()
        )
    }
}
