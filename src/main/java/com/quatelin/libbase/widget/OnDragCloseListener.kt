package com.quatelin.libbase.widget

import android.view.View

/** Told when a DragCloseLayout was dragged closed. */
interface OnDragCloseListener {
    fun onDrawerClosed(view: View)
}
