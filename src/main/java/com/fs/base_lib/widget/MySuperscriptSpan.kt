/*
 * A superscript span that draws its text at fontSize and fontTypeface and raises it by part of the
 * ascent change; measuring uses the same paint changes, so layout matches drawing.
 */
package com.fs.base_lib.widget

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.SuperscriptSpan

/**
 * 说明：上角标 设置
 */

class MySuperscriptSpan : SuperscriptSpan() {

    var fontSize = 0.0f

    var shiftPercentage = 0.0f

    var fontTypeface: Typeface? = Typeface.DEFAULT

    override fun updateDrawState(textPaint: TextPaint) {
        var ascent = textPaint.ascent()
        textPaint.textSize = fontSize
        textPaint.typeface = fontTypeface
        // Example: an old ascent of -30 and a new one of -15 give -15; with shiftPercentage 0 the
        // baseline moves 15 px up, and with 1 it does not move.
        ascent -= textPaint.fontMetrics.ascent
        textPaint.baselineShift += (ascent * (1 - shiftPercentage)).toInt()
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        updateDrawState(textPaint)
    }
}
