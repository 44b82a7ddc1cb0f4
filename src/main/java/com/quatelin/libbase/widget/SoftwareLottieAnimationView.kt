/*
 * Forces software rendering for a Lottie animation, and catches failures from setting the render
 * mode or from drawing so that a frame is skipped instead of throwing.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode

class SoftwareLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs) {
    init {
        runCatching {
            setRenderMode(RenderMode.SOFTWARE)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // 忽略绘制时的异常
        runCatching {
            super.onDraw(canvas)
        }
    }
}
