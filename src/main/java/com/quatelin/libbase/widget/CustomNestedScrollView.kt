/*
 * Keeps a NestedScrollView from claiming mostly horizontal drags, leaving those to its children,
 * while vertical drags scroll as usual.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

import kotlin.math.abs

class CustomNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // The down event still falls through to super so it can track the gesture.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                // Offsets are measured from the down point, so the whole gesture so far is judged.
                // A tie, such as no movement, falls through to the normal logic.
                val offsetX = abs(ev.x - downX)
                val offsetY = abs(ev.y - downY)
                // Horizontal drags are left to the children
                if (offsetX > offsetY) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
