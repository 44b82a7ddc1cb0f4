/*
 * Sizes a FrameLayout to a width-to-height ratio read from a "w:h" string attribute; when exactly
 * one dimension is fixed by the parent, onMeasure derives the other from aspectRatio before normal
 * measuring.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.quatelin.libresource.R

class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    var aspectRatio = 1f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout).apply {
            val ratio = getString(R.styleable.AspectRatioFrameLayout_aspect_ratio) ?: "1:1"
            recycle()
            ratio.split(":").apply {
                // The string is split on the colon and divided as width over height, so "16:9"
                // gives about 1.78; a value without a colon or with non-numeric parts throws
                // during inflation.
                aspectRatio = this[0].trim().toFloat() / this[1].trim().toFloat()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 根据设置的宽高比重新计算宽高
        val size = MeasureSpec.getSize(widthMeasureSpec)
        var measureSpecWidth = widthMeasureSpec
        var measureSpecHeight = heightMeasureSpec
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(measureSpecWidth)
        val heightMode = MeasureSpec.getMode(measureSpecHeight)
        // With an exact width of 900 and ratio 16/9, the height becomes EXACTLY 506 after
        // truncation; if both modes or neither are exact, the specs pass through unchanged.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            measureSpecHeight = MeasureSpec.makeMeasureSpec((size / aspectRatio).toInt(), MeasureSpec.EXACTLY)
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            measureSpecWidth = MeasureSpec.makeMeasureSpec((measureHeight * aspectRatio).toInt(), MeasureSpec.EXACTLY)
        }
        super.onMeasure(measureSpecWidth, measureSpecHeight)
    }
}
