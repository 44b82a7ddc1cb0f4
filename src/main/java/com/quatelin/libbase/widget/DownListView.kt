/*
 * RecyclerView that records where a touch starts and, once a move is more vertical than
 * horizontal, asks its parent to stop intercepting the gesture. Up or cancel hands interception
 * back, and every event still goes on to the normal RecyclerView dispatch.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 进行touch事件拦截处理
 */
class DownListView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var downX: Int = 0
    private var downY: Int = 0

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            //记录当前按下的位置
            MotionEvent.ACTION_DOWN -> {
                downX = ev!!.x.toInt()
                downY = ev!!.y.toInt()
            }

            //如果是上下滑动告诉父类不需要拦截
            MotionEvent.ACTION_MOVE -> {
                val moveX: Int = ev!!.x.toInt()
                val moveY: Int = ev!!.y.toInt()
                val deltaX: Int = abs(moveX - downX)
                val deltaY: Int = abs(moveY - downY)
                // Example: down at 10,10 and move to 14,30 gives deltaX 4 and deltaY 20, so the
                // parent is blocked. Equal deltas leave the parent free, and a block lasts until
                // up or cancel.
                if (deltaY > deltaX) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
