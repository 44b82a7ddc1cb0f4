/*
 * Spaces RecyclerView items. getItemOffsets picks one of four routines by layout manager type,
 * orientation and span count, and each routine sets outRect from the item's position and the
 * adapter's item count. Gaps between neighbours come from horizontalSpace and verticalSpace, while
 * the four margins apply to sides that face the list edge. An adapter must be attached, since the
 * item count is read with !!. StaggeredGridLayoutManager gets no offsets.
 */
package com.fs.widget.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class CommonItemDecoration : RecyclerView.ItemDecoration {
    /**
     * horizontalSpace is split in half onto each neighbouring side, while verticalSpace goes whole
     * onto the top of an item that has a neighbour above it.
     */
    var horizontalSpace : Int
    var verticalSpace : Int
    var leftMargin : Int
    var topMargin : Int
    var rightMargin : Int
    var bottomMargin : Int

    constructor(horizontalSpace: Int, verticalSpace: Int): this(horizontalSpace, verticalSpace, 0, 0, 0, 0)
    /**
     * The shorter constructors chain to the six-argument one, with either no margins or the same
     * margin on all four sides.
     */
    constructor(horizontalSpace: Int, verticalSpace: Int, margin: Int): this(horizontalSpace, verticalSpace, margin, margin, margin, margin)

    constructor(horizontalSpace: Int,
                verticalSpace: Int,
                leftMargin: Int,
                topMargin: Int,
                rightMargin: Int,
                bottomMargin: Int) {
        this.horizontalSpace = horizontalSpace
        this.verticalSpace = verticalSpace
        this.leftMargin = leftMargin
        this.topMargin = topMargin
        this.rightMargin = rightMargin
        this.bottomMargin = bottomMargin
    }

    /**
     * outRect[l, t, r] = b is Kotlin's indexed set operator and calls Rect.set(l, t, r, b). Each
     * group of spanCount consecutive positions shares a curRow: the first group gets leftMargin,
     * the last gets rightMargin, and the others get half the spacing. Example with spanCount 3 and
     * itemCount 7: rows = 3, and position 6 has curRow 2 and positionInRow 1, so it gets topMargin
     * on top and rightMargin on the right.
     */
    fun offsetsForHorizontalGrid(
            outRect: Rect,
            position: Int,
            itemCount: Int,
            spanCount: Int
    ) {
        val rows = itemCount / spanCount + (if (itemCount % spanCount == 0) 0 else 1)
        val curRow = position / spanCount
        val positionInRow = (position + 1) % spanCount
        when (positionInRow) {
            0 -> {
                outRect[if (curRow == 0) leftMargin else horizontalSpace / 2, verticalSpace, if (curRow == rows - 1) rightMargin else horizontalSpace / 2] =
                        bottomMargin
            }
            1 -> {
                outRect[if (curRow == 0) leftMargin else horizontalSpace / 2, topMargin, if (curRow == rows - 1) rightMargin else horizontalSpace / 2] =
                        0
            }
            else -> {
                outRect[if (curRow == 0) leftMargin else horizontalSpace / 2, verticalSpace, if (curRow == rows - 1) rightMargin else horizontalSpace / 2] =
                        0
            }
        }
    }

    /**
     * A single item matches only the first branch, so it gets half of horizontalSpace on the right
     * instead of rightMargin; an odd horizontalSpace loses one pixel to integer division between
     * neighbours.
     */
    fun offsetsForHorizontalLinear(outRect: Rect, position: Int, itemCount: Int) {
        if (position == 0) {
            outRect[leftMargin, topMargin, horizontalSpace / 2] = bottomMargin
        } else if (position == itemCount - 1) {
            outRect[horizontalSpace / 2, topMargin, rightMargin] = bottomMargin
        } else {
            outRect[horizontalSpace / 2, topMargin, horizontalSpace / 2] = bottomMargin
        }
    }

    fun offsetsForVerticalGrid(
            outRect: Rect,
            position: Int,
            itemCount: Int,
            spanCount: Int
    ) {
        // width is each item's equal share of the total horizontal offset, and left steps across
        // the columns so that each neighbouring right plus left sums to horizontalSpace. Example
        // with L=R=0, H=30 and 3 spans: width 20 and step 10, so the columns get (0,20), (10,10)
        // and (20,0), and each inner gap is 30.
        val width = (leftMargin + rightMargin + horizontalSpace * (spanCount - 1)) / spanCount
        val left = (position % spanCount).plus(1).minus(1) * ((width - leftMargin - rightMargin) / (spanCount - 1)) + leftMargin
        val right = width - left
        val rows = itemCount / spanCount + (if (itemCount % spanCount == 0) 0 else 1)
        val current = position / spanCount
        // Branches are tried in order, so a single row matches 0 and gets topMargin but no
        // bottomMargin.
        when (current) {
            0 -> {
                outRect[left, topMargin, right] = 0
            }
            rows - 1 -> {
                outRect[left, verticalSpace, right] = bottomMargin
            }
            else -> {
                outRect[left, verticalSpace, right] = 0
            }
        }
    }

    /**
     * A single-item list takes the first branch, so it gets topMargin but no bottomMargin.
     */
    fun offsetsForVerticalLinear(outRect: Rect, position: Int, itemCount: Int) {
        if (position == 0) {
            outRect[leftMargin, topMargin, rightMargin] = 0
        } else if (position == itemCount - 1) {
            outRect[leftMargin, verticalSpace, rightMargin] = bottomMargin
        } else {
            outRect[leftMargin, verticalSpace, rightMargin] = 0
        }
    }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter!!.itemCount
        // GridLayoutManager is checked first because it extends LinearLayoutManager; in the other
        // order the linear branch would catch grids.
        if (parent.layoutManager is GridLayoutManager) {
            val gridLayoutManager =
                    parent.layoutManager as GridLayoutManager? ?: return
            val spanCount = gridLayoutManager.spanCount
            if (1 == gridLayoutManager.orientation) { // 垂直布局
                //列数为1时，为ListView
                if (spanCount == 1) {
                    offsetsForVerticalLinear(outRect, position, itemCount)
                } else {
                    offsetsForVerticalGrid(outRect, position, itemCount, spanCount)
                }
            } else if (gridLayoutManager.orientation == RecyclerView.HORIZONTAL) {
                if (spanCount == 1) {
                    offsetsForHorizontalLinear(outRect, position, itemCount)
                } else {
                    offsetsForHorizontalGrid(outRect, position, itemCount, spanCount)
                }
            }
        } else if (parent.layoutManager is LinearLayoutManager) {
            val linearLayoutManager =
                    parent.layoutManager as LinearLayoutManager? ?: return
            if (1 == linearLayoutManager.orientation) {
                offsetsForVerticalLinear(outRect, position, itemCount)
            } else if (linearLayoutManager.orientation == RecyclerView.HORIZONTAL) {
                offsetsForHorizontalLinear(outRect, position, itemCount)
            }
        } else if(parent.layoutManager is StaggeredGridLayoutManager) {
            // TODO: 瀑布间距
        }
    }
}
