package com.quatelin.libbase.widget.qmui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.quatelin.libresource.R

/**
 * Single-line text view that shrinks its text from qmui_maxTextSize down to qmui_minTextSize until
 * the text fits its width (a task count such as "99+" in a small badge).
 */
class QMUIFontFitTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val minSize: Float
    private val maxSize: Float
    private val testPaint = Paint()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.QMUIFontFitTextView)
        minSize = a.getDimension(R.styleable.QMUIFontFitTextView_qmui_minTextSize, textSize / 2)
        maxSize = a.getDimension(R.styleable.QMUIFontFitTextView_qmui_maxTextSize, textSize)
        a.recycle()
        maxLines = 1
    }

    private fun refit(text: String, width: Int) {
        val available = width - paddingLeft - paddingRight
        if (available <= 0) return
        testPaint.set(paint)
        var size = maxSize
        testPaint.textSize = size
        while (size > minSize && testPaint.measureText(text) > available) {
            size = maxOf(minSize, size - 1)
            testPaint.textSize = size
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        refit(text.toString(), width)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) refit(text.toString(), w)
    }
}
