/*
 * Extends ViewPager so that the one-argument setCurrentItem jumps to a page without the sliding
 * animation. It also makes the pager never intercept touch events from its children.
 */
package com.fs.xdm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoAnimationViewPager extends ViewPager {
    public NoAnimationViewPager(Context context) {
        super(context);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The two-argument form passes smoothScroll through unchanged, so callers can still
        // request an animated change explicitly.
        super.setCurrentItem(item, smoothScroll);
    }

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //切换页面时不使用动画
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    //不拦截触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always returning false means the pager never takes a gesture away from a child that is
        // handling it.
        return false;
    }
}
