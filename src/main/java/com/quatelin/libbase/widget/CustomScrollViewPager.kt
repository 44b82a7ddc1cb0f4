/*
 * A ViewPager whose swiping can be switched off through a flag.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomScrollViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * When false, the pager neither intercepts nor handles touches. Only touch handling checks
     * this flag.
     */
    var scrollable = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (scrollable) super.onInterceptTouchEvent(event) else false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (scrollable) super.onTouchEvent(event) else false
    }
}
