/*
 * Switch whose track drawable is widened on every draw to span the view between its left and right
 * padding, keeping the vertical bounds already on the drawable.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.Switch

class CustomSwitch constructor(context: Context, attrs: AttributeSet?) : Switch(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        // Stretch the track across the full width inside the horizontal padding
        val trackDrawable = getTrackDrawable()
        val bounds: Rect = trackDrawable.getBounds()
        // The bounds are reset before super.onDraw so the track is painted with them.
        trackDrawable.setBounds(paddingLeft, bounds.top, getWidth() - paddingRight, bounds.bottom)
        super.onDraw(canvas)
    }
}
