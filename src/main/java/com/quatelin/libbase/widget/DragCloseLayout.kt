/*
 * Lets the user drag its single child along one axis and reports a close when the drag goes far or
 * fast enough. Touch events reach a ViewDragHelper from both onInterceptTouchEvent and
 * onTouchEvent. The helper's clamp callbacks keep the child on one side of the rest position that
 * onLayout records, and they set shouldClose, which the release and ACTION_UP handling then read.
 */
package com.quatelin.libbase.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.LinearLayout.HORIZONTAL
import android.widget.LinearLayout.VERTICAL
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * 可拖动关闭的布局
 *
 */
class DragCloseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {
    private val tag = "DragCloseLayout"
    /**
     * Half the platform slop, so drags register sooner: a scaled slop of 16 px gives 8. It is both
     * the interception threshold and the single-step distance that alone marks a close.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop / 2
    /**
     * Recomputed on every clamp call, so it reflects the latest move when the finger lifts.
     */
    private var shouldClose = false
    var orientation: Int = VERTICAL
    var listener: OnDragCloseListener? = null
    private lateinit var mDragHelper: ViewDragHelper
    private var childLeft = 0
    private var childTop = 0

    init {
        mDragHelper = ViewDragHelper.create(
            this, object : ViewDragHelper.Callback() {
                override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                    return true
                }

                override fun clampViewPositionHorizontal(
                    child: View, left: Int,
                    dx: Int
                ): Int {
                    if (orientation != HORIZONTAL) return super.clampViewPositionHorizontal(
                        child,
                        left,
                        dx
                    )
                    // Closes past half the width from rest, or on any single step of at least
                    // touchSlop in either direction; width 600, rest 0, left -310 gives 310 > 300.
                    shouldClose = (abs(left - childLeft) > child.width / 2)
                    if (!shouldClose) {
                        shouldClose = abs(dx) >= touchSlop
                    }
                    // Keeps the child at or left of its rest position, so only leftward drags move
                    // it.
                    return if (left > childLeft) childLeft else left
                }

                override fun clampViewPositionVertical(
                    child: View, top: Int,
                    dy: Int
                ): Int {
                    if (orientation != VERTICAL) return super.clampViewPositionVertical(
                        child,
                        top,
                        dy
                    )
                    //close when dragged past half the height or moved down by at least the touch slop
                    shouldClose = (abs(childTop - top) > child.height / 2)
                    // Only a downward step counts here: with touchSlop 8, dy = 9 closes and dy =
                    // -9 does not.
                    if (!shouldClose) {
                        shouldClose = dy >= touchSlop
                    }
                    // Keeps the child from rising above its rest top.
                    return if (top < childTop) childTop else top
                }

                override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                    if (!shouldClose) {
                        // Without a close the child animates back to rest. When closing, it stays
                        // where it was released, and onTouchEvent notifies the listener.
                        mDragHelper.settleCapturedViewAt(childLeft, childTop)
                        invalidate()
                    }
                }
            }
        )
    }

    fun notifyDrawerClosed() {
        val view = getChildAt(0)
        view?.let {
            listener?.onDrawerClosed(it)
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        // True means the settle animation needs more frames, so another one is requested.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation()
        }
    }

    private var downX = 0f
    private var downY = 0f
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The helper also sees events here, so it already has the ACTION_DOWN that comes before
        // any interception.
        mDragHelper.processTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val offsetX = abs(downX - ev.rawX)
                val offsetY = abs(downY - ev.rawY)
                when (orientation) {
                    HORIZONTAL -> {
                        // Once the move along the drag axis reaches touchSlop, the gesture is
                        // taken and later events go to onTouchEvent.
                        if (offsetX >= touchSlop) {
                            return true
                        }
                    }

                    VERTICAL -> {
                        if (offsetY >= touchSlop) {
                            return true
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 为了不重复获取视图宽高，这里在onLayout时保存childLeft和childTop
     *
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The rest position and the listener both use child 0.
        if (childCount > 1) {
            throw IllegalArgumentException("Only one child view.")
        } else {
            getChildAt(0)?.apply {
                childLeft = getChildAt(0).left
                childTop = getChildAt(0).top
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            mDragHelper.processTouchEvent(event)
            // ACTION_UP reports a close only if the last clamp decided so, while ACTION_CANCEL
            // always reports one.
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    if (shouldClose) {
                        notifyDrawerClosed()
                    }
                }

                MotionEvent.ACTION_CANCEL -> notifyDrawerClosed()
            }
        } catch (e: Throwable) {
        }
        super.onTouchEvent(event)
        // Returning true keeps the rest of the gesture coming here even when no child consumes it.
        return true
    }
}
