/*
 * Holds one placeholder row whose view is sized when it is created. The layout's own height is
 * replaced by height pixels, and binding has nothing to fill.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SpaceItemBinding
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * One empty row of the given height, added after a list through QuickAdapterHelper so that its
 * last rows can scroll clear of a bar over the bottom; a null height gives an empty row.
 */
class BottomSpaceAdapter(val height: Int?) : BaseSingleItemAdapter<Any, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val space = SpaceItemBinding.inflate(LayoutInflater.from(context), parent, false).root
        // A null height becomes 0, and the width spans the list.
        space.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height ?: 0)
        return QuickViewHolder(space)
    }

    /**
     * Left empty because the spacer shows no data.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, item: Any?) {
    }
}
