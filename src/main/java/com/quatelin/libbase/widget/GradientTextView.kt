/*
 * Draws its text with a left-to-right two-color gradient read from XML attributes. The colors are
 * fixed at construction, and onDraw rebuilds the shader from them on every draw.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.quatelin.libresource.R

class GradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    private var gradientColors: IntArray? = null

    init {
        // Without attrs, gradientColors stays null and the text draws in its plain color.
        attrs?.let {
            // Both stops default to the current text color, so a missing attribute still gives a
            // valid two-stop gradient.
            gradientColors = intArrayOf(currentTextColor, currentTextColor)
            val typeArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.GradientTextView)
            gradientColors?.apply {
                this[0] =
                    typeArray.getColor(R.styleable.GradientTextView_gradientStartColor, currentTextColor)
                this[1] =
                    typeArray.getColor(R.styleable.GradientTextView_gradientEndColor, currentTextColor)
            }
            typeArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        gradientColors?.let {
            if (it.size > 1) {
                // Skipped until the view has a width.
                if (width > 0) {
                    // The gradient spans the measured text width from x 0, and CLAMP repeats the
                    // end color beyond it.
                    val textWidth: Float = paint.measureText(text.toString())
                    paint.shader =
                        LinearGradient(
                            0f, 0f, textWidth, 0f,
                            gradientColors!!, null, Shader.TileMode.CLAMP
                        )
                }
            }
        }
        super.onDraw(canvas)
    }
}
