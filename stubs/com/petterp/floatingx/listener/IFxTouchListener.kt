// Stand-in for FloatingX's IFxTouchListener (not served): the touches and drags of a floating view.
package com.petterp.floatingx.listener

import android.view.MotionEvent

interface IFxTouchListener {
    fun onTouch(event: MotionEvent) {}

    fun onDown() {}

    fun onDragIng(event: MotionEvent, x: Float, y: Float) {}

    fun onUp() {}
}
