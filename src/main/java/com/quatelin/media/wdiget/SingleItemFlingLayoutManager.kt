/*
 * A linear layout manager whose smooth scroll brings the target item to the start edge. Each
 * smoothScrollToPosition call builds a new LinearSmoothScroller that snaps to start vertically and
 * keeps the default horizontally, then starts it.
 */
package com.quatelin.media.wdiget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SingleItemFlingLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {




    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        // The target must be set before the scroller is started.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }



}
