/*
 * A PhotoView that keeps its parent from intercepting whenever more than one finger is down, and
 * gives interception back when the gesture ends, so pinch zoom is not taken over by a scrolling
 * container.
 */
package com.quatelin.media.wdiget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.chrisbanes.photoview.PhotoView

class MyPhotoView : PhotoView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    //多指触摸时禁止父控件拦截，抬起或取消时恢复
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.pointerCount > 1) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        when (ev.action) {
            // Compared with the raw action, so only the final ACTION_UP or a cancel matches; a
            // second finger lifting does not restore interception here.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        return super.onTouchEvent(event)
    }
}
