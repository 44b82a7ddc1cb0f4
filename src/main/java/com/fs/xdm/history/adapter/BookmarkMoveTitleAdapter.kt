/*
 * Renders the breadcrumb of folder titles on the move screen. Every entry except the last shows a
 * trailing arrow in the content text color. The last entry, the folder currently open, loses its
 * arrow and is shown in blue.
 */
package com.fs.xdm.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.media.R
import com.fs.room.entry.BookmarkFolderBean
import com.fs.xdm.databinding.ItemBookmarkMoveTitleBinding

class BookmarkMoveTitleAdapter :
    BaseQuickAdapter<BookmarkFolderBean, BookmarkMoveTitleAdapter.StorageFileTitleVH>() {

    inner class StorageFileTitleVH(
        var parent: ViewGroup,
        var binding: ItemBookmarkMoveTitleBinding = ItemBookmarkMoveTitleBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: StorageFileTitleVH,
        position: Int,
        item: BookmarkFolderBean?
    ) {
        /**
         * A null item leaves the title empty.
         */
        holder.binding.tvName.text = item?.title
        /**
         * Comparing against items.size - 1 marks only the last entry; with three items, position 2
         * is highlighted. Both branches reset the arrow and the color because holders are
         * recycled.
         */
        if (holder.position == items.size - 1) {
            holder.binding.ivArrow.showViewFix(View.GONE)
            holder.binding.tvName.setTextColor(context.getColor(R.color.blue_0D46FD))
        } else {
            holder.binding.tvName.setTextColor(context.getColor(com.fs.xdm.R.color.text_content))
            holder.binding.ivArrow.showViewFix(View.VISIBLE)
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): StorageFileTitleVH {
        return StorageFileTitleVH(parent)
    }
}
