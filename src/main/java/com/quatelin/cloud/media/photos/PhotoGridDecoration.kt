/*
 * Spaces photo cells in a grid by column, working the column out from each row's realPosition
 * rather than its adapter position.
 */
package com.quatelin.cloud.media.photos

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quatelin.cloud.bean.PhotosWrapBean

class PhotoGridDecoration(
    val spanCount: Int,
    private val spacing: Int,
    private val dataList: List<PhotosWrapBean>
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Title rows and positions outside dataList, such as NO_POSITION, keep zero offsets.
        if (dataList.getOrNull(position)?.isTitle == false) {
            val realpos = dataList[position].realPosition
            val column = realpos % spanCount
            // With spacing 12 and spanCount 3, column 1 gets left 4 and right 4, and column 0 gets
            // left 0 and right 8.
            outRect.left = spacing * column / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            outRect.top = spacing
        }
    }
}
