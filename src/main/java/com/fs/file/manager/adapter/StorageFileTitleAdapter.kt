/*
 * Shows a row of titles from XdFile items, each followed by an arrow except the last.
 * onBindViewHolder takes the label from the item name, then overrides the label and the styling by
 * the row's position within items.
 */
package com.fs.file.manager.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatelin.libbase.common.showViewFix
import com.fs.file.manager.R
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.databinding.ItemStorageFileTitleBinding

class StorageFileTitleAdapter :
    BaseQuickAdapter<XdFile, StorageFileTitleAdapter.StorageFileTitleVH>() {
    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): StorageFileTitleVH {
        return StorageFileTitleVH(parent)
    }

    override fun onBindViewHolder(holder: StorageFileTitleVH, position: Int, item: XdFile?) {
        holder.binding.tvName.text = item?.name
        // The first row always reads Internal Storage, whatever the item's name is.
        if (holder.position == 0) {
            holder.binding.tvName.text = "Internal Storage"
        }
        // The last row hides its arrow and turns purple. With three items only the third has no
        // arrow, and a single item is both first and last, so it reads Internal Storage in purple.
        if (holder.position == items.size-1) {
            holder.binding.ivArrow.showViewFix(View.GONE)
            holder.binding.tvName.setTextColor(context.getColor(R.color.purple_7F3FFB))
        } else {
            holder.binding.tvName.setTextColor(context.getColor(R.color.text_content))
            holder.binding.ivArrow.showViewFix(View.VISIBLE)
        }
    }

    inner class StorageFileTitleVH(
        var parent: ViewGroup,
        var binding: ItemStorageFileTitleBinding = ItemStorageFileTitleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
