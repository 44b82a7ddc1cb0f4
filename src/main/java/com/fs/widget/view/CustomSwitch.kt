/*
 * Stretches the switch track to fill the view's width between its left and right padding, keeping
 * its vertical bounds, before the switch draws normally.
 */
package com.fs.widget.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.Switch

class CustomSwitch(context: Context, attrs: AttributeSet?) : Switch(context, attrs) {
    override fun onDraw(canvas: Canvas) {
        val trackDrawable = trackDrawable
        val bounds = trackDrawable.bounds
        trackDrawable.setBounds(
            paddingLeft, bounds.top, width - paddingRight, bounds.bottom
        )
        super.onDraw(canvas)
    }
}
