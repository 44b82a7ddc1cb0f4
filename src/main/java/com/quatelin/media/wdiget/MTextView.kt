/*
 * A text view that, while needScroll is true, keeps its parent from intercepting touches from
 * press until release or cancel, so the text itself can scroll. The flag is read on each event,
 * and every event still goes to the base class.
 */
package com.quatelin.media.wdiget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class MTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    /**
     * Off by default, so the parent may intercept as usual; set it before the gesture starts.
     */
    var needScroll = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN ->                 //告知父控件不要干扰，按下时需要告知父控件，否则可能只滚动一次就不动了，因为第一次按下时没有告知父控件，所以父控件能拦截了
                if (needScroll) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP ->                 //将自己操作之后的状态交给父控件
                if (needScroll) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
        }
        //处理自己该做的操作
        return super.onTouchEvent(event)
    }
}
