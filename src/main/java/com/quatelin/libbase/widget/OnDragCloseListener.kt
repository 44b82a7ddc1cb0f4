package com.quatelin.libbase.widget

import android.view.View

/** Told by DragCloseLayout when its child has been dragged away and the drawer is closed. */
interface OnDragCloseListener {
    fun onDrawerClosed(view: View)
}
