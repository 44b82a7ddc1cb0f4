/*
 * A ViewPager whose paging can be turned off: while isScrollable is false, both touch hooks return
 * false without reaching ViewPager, so drags neither change the page nor get consumed by the
 * pager.
 */
package com.fs.base_lib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * 可以禁止滑动的Viewpager
 *
 */
class CustomScrollViewPager : ViewPager {
    /**
     * Can be toggled at any time; it is read on every touch event.
     */
    var isScrollable = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScrollable) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScrollable) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }
}
