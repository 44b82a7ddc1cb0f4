/*
 * Drag-and-swipe callback for a RecyclerView that keeps the base QuickDragAndSwipe behaviour
 * unchanged and adds error-level log output, both while a dragged or swiped item is drawn and when
 * the selected item or action state changes.
 */
package com.fennevik.browser.browser.recommend

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe

class QuickDragAndSwipeCallback : QuickDragAndSwipe() {
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Returns the base flags as they are, so QuickDragAndSwipe alone decides which drag and
        // swipe directions are allowed.
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        // Runs on every redraw during a gesture, so one drag writes many log lines with the
        // changing offsets.
        LogUtils.eTag(
            "CusQuickDragAndSwipe",
            "onChildDraw,dX:$dX  dY:$dY   actionState:$actionState   isCurrentlyActive: $isCurrentlyActive"
        )
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(holder, actionState)
        //ItemTouchHelper.ACTION_STATE_SWIPE(滑动)  ItemTouchHelper.ACTION_STATE_DRAG(拖拽)  ItemTouchHelper.ACTION_STATE_IDLE(手指触点的状态)
        LogUtils.eTag("CusQuickDragAndSwipe", "onSelectedChanged$actionState")
    }
}
