/*
 * Fills folder rows in a list with a name, a singular or plural item count, a fixed folder
 * thumbnail and an icon that depends on edit mode. LocalFolderTypeVH inflates each row once, and
 * onBindViewHolder refills it from its XdFile whenever it is bound.
 */
package com.fs.file.manager.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatelin.libbase.common.loadThumbRoundCorner
import com.quatelin.libbase.common.textFix
import com.fs.file.manager.R
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.databinding.ItemStorageFileBinding

/**
 * 文件夹类型列表适配器
 */
class LocalFolderAdapter : BaseQuickAdapter<XdFile, LocalFolderAdapter.LocalFolderTypeVH>() {

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): LocalFolderTypeVH {
        return LocalFolderTypeVH(parent)
    }

    override fun onBindViewHolder(holder: LocalFolderTypeVH, position: Int, item: XdFile?) {
        // The album wins, and bucketDisplayName is used only when the album is null or empty.
        if (!TextUtils.isEmpty(item?.album)) {
            holder.binding.tvName.textFix(item?.album)
        } else if (!TextUtils.isEmpty(item?.bucketDisplayName)) {
            holder.binding.tvName.textFix(item?.bucketDisplayName)
        }
        holder.binding.ivThumb.loadThumbRoundCorner("", 8, R.drawable.icon_storage_folder)
        var countText: String
        val itemCount = item?.count
        // A null count counts as 0, so only counts above 1 take the plural string: 3 formats
        // R.string.items with 3, while 1 or 0 formats R.string.item.
        if ((itemCount ?: 0) > 1) {
            countText = context.getString(R.string.items)
            countText = String.format(countText, itemCount)
        } else {
            countText = context.getString(R.string.item)
            countText = String.format(countText, itemCount)
        }
        holder.binding.tvStatus.textFix(countText)
        // In edit mode the choose drawable shows, selected when isCheck is true; otherwise the
        // more icon shows.
        if (item?.isEdit == true) {
            holder.binding.ivCheck.setImageResource(com.fs.base_lib.R.drawable.bg_bookmarks_choose)
            holder.binding.ivCheck.isSelected = item.isCheck
        } else {
            holder.binding.ivCheck.setImageResource(com.fs.base_lib.R.drawable.icon_bookmarks_more)
        }
    }

    inner class LocalFolderTypeVH(
        var parent: ViewGroup,
        var binding: ItemStorageFileBinding = ItemStorageFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)
}
