/*
 * A RecyclerView that intercepts a single-pointer drag only when the movement passes its own touch
 * slop along an axis the layout manager can scroll, and that axis dominates. A gesture running
 * mostly across the list is left to the children. Every constructor loads the default slop, and
 * setScrollingTouchSlop keeps it in step with the base class. onInterceptTouchEvent stores the
 * starting pointer and position on down and measures moves against them.
 */
package com.quatelin.media.wdiget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

class NiceRecyclerView : RecyclerView {

    /**
     * Id of the pointer whose start is in lastX/lastY; it is looked up again on each move because
     * its index can change.
     */
    private var pointerId = 0
    private var lastX = 0
    private var lastY = 0
    private var touchSlop = 0

    constructor(context: Context) : super(context) {
        initTouchSlop()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTouchSlop()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
    ) {
        initTouchSlop()
    }

    private fun initTouchSlop() {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // Throws if no layout manager is set.
        var canScrollHorizontally = layoutManager!!.canScrollHorizontally()
        var canScrollVertically = layoutManager!!.canScrollVertically()
        val action = ev.actionMasked
        val actionIndex = ev.actionIndex
        val pointerCount = ev.pointerCount
        // Multi-touch events are never intercepted, and they never update the stored start.
        if (pointerCount > 1) return false
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                pointerId = ev.getPointerId(0)
                // Rounded to the nearest pixel, e.g. 10.6 becomes 11.
                lastX = (ev.x + 0.5f).toInt()
                lastY = (ev.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerId = ev.getPointerId(actionIndex)
                lastX = (ev.getX(actionIndex) + 0.5f).toInt()
                lastY = (ev.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val index = ev.findPointerIndex(pointerId)
                // The tracked pointer is not in this event, so the children keep it.
                if (index < 0) return false
                val x = (ev.getX(index) + 0.5f).toInt()
                val y = (ev.getY(index) + 0.5f).toInt()
                // Once dragging, the base class decides on its own.
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    var dx = x - lastX
                    var dy = y - lastY
                    // E.g. slop 8 on a vertical list: dx 20, dy 5 fails both tests (no horizontal
                    // scroll, and 5 is not above 8), while dx 3, dy 12 passes Y.
                    var shouldInterceptX =
                            canScrollHorizontally && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                    val shouldInterceptY =
                            canScrollVertically && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                    // Intercepts only if one axis qualifies and the base class agrees too.
                    return !(!shouldInterceptX && !shouldInterceptY) && super.onInterceptTouchEvent(ev)
                }
            }
            else -> {
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Mirrors the base class's slop choice into touchSlop; an unknown constant leaves touchSlop
     * unchanged and is only logged.
     */
    override fun setScrollingTouchSlop(slopConstant: Int) {
        val vc = ViewConfiguration.get(context)
        when (slopConstant) {
            TOUCH_SLOP_DEFAULT -> touchSlop = vc.scaledTouchSlop
            TOUCH_SLOP_PAGING -> touchSlop = vc.scaledPagingTouchSlop
            else -> Log.w(
                    "RecyclerView",
                    "" + slopConstant
            )
        }
        super.setScrollingTouchSlop(slopConstant)
    }
}
