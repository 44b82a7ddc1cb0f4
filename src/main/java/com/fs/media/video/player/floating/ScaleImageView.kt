/*
 * Reports drag movement to a listener. Each touch-down records a start point, and move events, at
 * most one every 25 ms, deliver the offset from that point together with the raw event. The view
 * returns true for every touch event and asks its parent not to intercept, so it keeps the whole
 * gesture for itself.
 */
package com.fs.media.video.player.floating

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class ScaleImageView : AppCompatImageView {
    private var onScaledListener: OnScaledListener? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    fun interface OnScaledListener {
        // x and y are offsets from the touch-down point, not absolute coordinates; for example, a
        // down at 100 and a move to 130 give x = 30.
        fun onScaled(x: Float, y: Float, event: MotionEvent)
    }

    fun getOnScaledListener(): OnScaledListener? {
        return onScaledListener
    }

    fun setOnScaledListener(onScaledListener: OnScaledListener?) {
        this.onScaledListener = onScaledListener
    }

    private var downX = 0f
    private var downY = 0f
    /**
     * Starts at 0, so the first move after creation is always delivered.
     */
    var lastUpdateTime = 0L

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        // Stops ancestors such as scroll containers from taking over the gesture partway through a
        // drag.
        parent?.requestDisallowInterceptTouchEvent(true)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Throttle move callbacks to at most one every 25 ms
                if (System.currentTimeMillis() - lastUpdateTime > 25) {
                    lastUpdateTime = System.currentTimeMillis()
                    onScaledListener?.onScaled(event.x - downX, event.y - downY, event)
                }
            }
        }
        // Returning true for every action, including up and cancel, consumes the whole gesture.
        return true
    }
}
