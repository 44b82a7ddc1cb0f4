/*
 * An image view that claims every touch from its parent and reports drag offsets to a listener. A
 * press stores the start point, and moves spaced more than 25 ms apart send their offset from that
 * start, plus the raw event, to onScaledListener. It returns true for every non-null event, so it
 * consumes the whole gesture and skips the base class's click handling.
 */
package com.quatelin.media.wdiget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.LogUtils

class ScaleImage(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {


    /**
     * Time in ms of the last reported move; a move within 25 ms of it is dropped.
     */
    var lastUpdateTime: Long = 0
    private var downX: Float = 0f
    private var downY: Float = 0f
    var onScaledListener: OnScaledListener? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        // Asked on every event, not just on press.
        parent?.requestDisallowInterceptTouchEvent(true)
        LogUtils.dTag("key_touch", "ScaleImage_onTouchEvent")
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // E.g. after a report at 100 ms, moves at 120 and 130 ms: 120 is dropped (20 ms),
                // 130 is reported.
                if (System.currentTimeMillis() - lastUpdateTime > 25) {
                    lastUpdateTime = System.currentTimeMillis()
                    onScaledListener?.onScaled(event.x - downX, event.y - downY, event)
                }
            }
        }

        return true
    }


    interface OnScaledListener {
        fun onScaled(
                dx: Float,
                dy: Float,
                event: MotionEvent
                    )
    }
}
