/*
 * A ViewPager whose swiping can be switched off at runtime through isScrollable, which is on by
 * default.
 */
package com.fs.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomScrollViewPager : ViewPager {
    var isScrollable: Boolean = true // 是否支持滑动，默认为 true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * When isScrollable is false, both touch methods return false without calling super, so the
     * pager neither takes touches from its children nor pages by swipe.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return isScrollable && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return isScrollable && super.onTouchEvent(ev)
    }
}
