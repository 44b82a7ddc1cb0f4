/*
 * Sets each item's offsets from its adapter position alone. The first item gets the leading edge,
 * the last gets the trailing edge, and every other item gets one spacing after it; the side edges
 * apply to all items.
 */
package com.quatelin.libbase.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a LinearLayoutManager list: neighbours are kept apart by horizontalSpacing in a
 * horizontal list (verticalSpacing in a vertical one), and the list's first and last items and
 * its sides get the four edge values.
 */
class LinearSpaceItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val leftEdge: Int,
    private val rightEdge: Int,
    private val topEdge: Int,
    private val bottomEdge: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without a position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val first = position == 0
        // With a single item, both edges apply. In a vertical list of three, item 0 gets topEdge
        // above and verticalSpacing below, and item 2 gets nothing above and bottomEdge below.
        val last = position == state.itemCount - 1
        // Any other layout manager is treated as vertical.
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.set(if (first) leftEdge else 0, topEdge, if (last) rightEdge else horizontalSpacing, bottomEdge)
        } else {
            outRect.set(leftEdge, if (first) topEdge else 0, rightEdge, if (last) bottomEdge else verticalSpacing)
        }
    }
}
