package com.quatelin.libbase.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that fills its width and crops from the bottom, so the top of the image (a page
 * snapshot's header) always shows.
 */
open class TopCropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val cropMatrix = Matrix()

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val d = drawable
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            val w = r - l - paddingLeft - paddingRight
            val h = b - t - paddingTop - paddingBottom
            val scale = maxOf(w.toFloat() / d.intrinsicWidth, h.toFloat() / d.intrinsicHeight)
            cropMatrix.setScale(scale, scale)
            imageMatrix = cropMatrix
        }
        return super.setFrame(l, t, r, b)
    }
}
