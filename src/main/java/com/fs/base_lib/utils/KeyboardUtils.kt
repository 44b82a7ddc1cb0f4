/*
 * Lets a dialog decide on a touch whether to close the keyboard. isShouldHideKeyBord tests the
 * touch against the field's screen bounds, and hideSoftInput then hides the keyboard, ignoring a
 * null view.
 */
package com.fs.base_lib.utils

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * Keyboard helpers of the older dialogs: hides the keyboard through
 * com.blankj.utilcode.util.KeyboardUtils and tells whether a touch lands outside the focused field.
 */
object KeyboardUtils {
    fun hideSoftInput(view: View?) {
        if (view != null) com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(view)
    }

    /** True when v is an EditText and the touch is outside its bounds on screen. */
    fun isShouldHideKeyBord(v: View?, event: MotionEvent?): Boolean {
        if (v !is EditText || event == null) return false
        val l = intArrayOf(0, 0)
        v.getLocationOnScreen(l)
        val x = event.rawX
        val y = event.rawY
        // Raw coordinates match getLocationOnScreen, and the bounds are exclusive. For example, a
        // field at x 100 with width 300 keeps the keyboard only for x 101 to 399.
        return !(x > l[0] && x < l[0] + v.width && y > l[1] && y < l[1] + v.height)
    }
}
